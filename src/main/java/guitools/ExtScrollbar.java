package guitools;

import java.awt.Scrollbar;

/**
 * A scrollbar made with an orientation (Scrollbar.HORIZONTAL or Scrollbar.VERTICAL).
 */
public class ExtScrollbar extends Scrollbar {
	public ExtScrollbar(int orientation) {
		super(orientation);
	}
}
