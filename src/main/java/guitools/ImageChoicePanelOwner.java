/*
 * Callback an ImageChoicePanel calls with itself and its selected GifItem.
 */
package guitools;

import guitools.toolkit.GifItem;

public interface ImageChoicePanelOwner {
	abstract void ImageChoicePanel_ValueChanged(ImageChoicePanel panel, GifItem value);
}
