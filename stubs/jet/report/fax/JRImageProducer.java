package jet.report.fax;

import java.awt.image.BufferedImage;

/**
 * Stand-in for the report engine's image producer: the pages of a report, each as an image.
 */
public interface JRImageProducer {

	int getPageCount();

	BufferedImage getPage(int index);
}
