package jet.datastream;

/**
 * Stand-in for the report engine's report data stream: the pages of a report, each as the data
 * of one page.
 */
public interface Communicator {

	int getPageCount();

	byte[] getPage(int index);
}
