package jet.report.fax;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Properties;

import javax.imageio.ImageIO;

import jet.datastream.Communicator;

/**
 * Stand-in for the fax engine, which sends a report's pages through a fax modem. Instead of
 * dialling, send() writes the fax job to a spool folder (setting jrs.faxSpool, default faxspool
 * in the temporary folder): one folder per job, holding its pages (page1.png... from an image
 * producer, page1.dat... from a data stream) and, written last, job.properties with the number,
 * header and footer, quality flags, document information, options and page count.
 */
public class JRFax {

	private static final String[] NAMES = {"header", "footer", "quality", "length", "initCommand",
			"trim", "waitTime", "retryCount", "best", "normal", "fast", "highlight", "faxNumber",
			"startAuthor", "startTitle", "startKeywords", "endTitle", "endAuthor", "endKeywords",
			"comment", "toFixCell", "showPageNumber", "showDate", "showPageCount"};

	private final Object pages;
	private final Properties job = new Properties();

	public JRFax(Communicator communicator, String headerText, String footerText, int quality,
			int length, String initCommand, int trim, int waitTime, int retryCount, boolean best,
			boolean normal, boolean fast, boolean highlight, String faxNumber, String startAuthor,
			String startTitle, String startKeywords, String endTitle, String endAuthor,
			String endKeywords, String comment, boolean toFixCell, boolean showPageNumber,
			boolean showDate, boolean showPageCount) {
		pages = communicator;
		describe(headerText, footerText, quality, length, initCommand, trim, waitTime, retryCount,
				best, normal, fast, highlight, faxNumber, startAuthor, startTitle, startKeywords,
				endTitle, endAuthor, endKeywords, comment, toFixCell, showPageNumber, showDate,
				showPageCount);
	}

	public JRFax(JRImageProducer producer, String headerText, String footerText, int quality,
			int length, String initCommand, int trim, int waitTime, int retryCount, boolean best,
			boolean normal, boolean fast, boolean highlight, String faxNumber, String startAuthor,
			String startTitle, String startKeywords, String endTitle, String endAuthor,
			String endKeywords, String comment, boolean toFixCell, boolean showPageNumber,
			boolean showDate, boolean showPageCount) {
		pages = producer;
		describe(headerText, footerText, quality, length, initCommand, trim, waitTime, retryCount,
				best, normal, fast, highlight, faxNumber, startAuthor, startTitle, startKeywords,
				endTitle, endAuthor, endKeywords, comment, toFixCell, showPageNumber, showDate,
				showPageCount);
	}

	private void describe(Object... values) {
		for (int i = 0; i < NAMES.length; i++) {
			job.setProperty(NAMES[i], String.valueOf(values[i]));
		}
	}

	public void send() throws FaxException {
		File spool = new File(System.getProperty("jrs.faxSpool",
				new File(System.getProperty("java.io.tmpdir"), "faxspool").getPath()));
		try {
			spool.mkdirs();
			File dir = Files.createTempDirectory(spool.toPath(), "fax").toFile();
			int n;
			if (pages instanceof JRImageProducer) {
				JRImageProducer producer = (JRImageProducer) pages;
				n = producer.getPageCount();
				for (int i = 0; i < n; i++) {
					ImageIO.write(producer.getPage(i), "png", new File(dir, "page" + (i + 1) + ".png"));
				}
			} else {
				Communicator communicator = (Communicator) pages;
				n = communicator.getPageCount();
				for (int i = 0; i < n; i++) {
					Files.write(new File(dir, "page" + (i + 1) + ".dat").toPath(), communicator.getPage(i));
				}
			}
			job.setProperty("pages", String.valueOf(n));
			try (OutputStream out = new FileOutputStream(new File(dir, "job.properties"))) {
				job.store(out, "fax job");
			}
		} catch (IOException e) {
			throw new FaxException("fax job not spooled in " + spool + ": " + e.getMessage());
		}
	}
}
