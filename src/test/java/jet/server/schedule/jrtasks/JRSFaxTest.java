/*
 * Points the jrs.faxSpool property at a temporary folder and sets JRSFax defaults before each
 * test, then sends through sendFax and inspects the spool. Each job lands in its own folder with a
 * job.properties file and one file per page: PNG for image-producer input and raw bytes for
 * Communicator input. Missing input or a blank number must throw NullPointerException, and an
 * output type that does not match the object must write no job.
 */
package jet.server.schedule.jrtasks;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

import jet.datastream.Communicator;
import jet.report.fax.BlankPages;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JRSFaxTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File spool;

	@Before
	public void setUp() {
		spool = new File(tmp.getRoot(), "spool");
		System.setProperty("jrs.faxSpool", spool.getPath());
		// Later assertions expect the header "Head", a waitTime of 30 and the null footer, which
		// is stored as an empty string.
		JRSFax.setDefaultValues(JRSFax.qualityNormal, 2, 2, 3, 30, 4, "Head", null);
	}

	@After
	public void tearDown() {
		System.clearProperty("jrs.faxSpool");
	}

	/**
	 * listFiles returns null while the spool folder does not exist yet, and that counts as no
	 * jobs.
	 */
	private File[] jobs() {
		File[] jobs = spool.listFiles();
		return jobs == null ? new File[0] : jobs;
	}

	/**
	 * Every test sends with qualityBest and the same titles, key and flags; only the object,
	 * output type and number vary.
	 */
	private static void send(Object o, int outputType, String number) throws Exception {
		JRSFax.sendFax(o, outputType, JRSFax.qualityBest, true, number, "Title", null, "k1", null,
				"End", null, "note", false, true, true, false);
	}

	@Test
	public void reportPagesReachTheSpool() throws Exception {
		send(new BlankPages(2), JRSFax.OTImageProducer, "555-0100");
		assertEquals(1, jobs().length);
		File job = jobs()[0];
		Properties p = new Properties();
		try (InputStream in = new FileInputStream(new File(job, "job.properties"))) {
			p.load(in);
		}
		assertEquals("555-0100", p.getProperty("faxNumber"));
		assertEquals("Head", p.getProperty("header"));
		assertEquals("", p.getProperty("footer"));
		// The call's qualityBest wins over the qualityNormal default, so best is true and normal
		// is false.
		assertEquals("1", p.getProperty("quality"));
		assertEquals("AT+FLO=2", p.getProperty("initCommand"));
		assertEquals("30", p.getProperty("waitTime"));
		assertEquals("true", p.getProperty("best"));
		assertEquals("false", p.getProperty("normal"));
		assertEquals("Title", p.getProperty("startTitle"));
		// Null author arguments are saved as empty strings.
		assertEquals("", p.getProperty("startAuthor"));
		assertEquals("End", p.getProperty("endAuthor"));
		assertEquals("true", p.getProperty("showDate"));
		assertEquals("2", p.getProperty("pages"));
		// Page files are numbered from 1, so the second of two pages is page2.png.
		assertTrue(new File(job, "page2.png").isFile());
	}

	@Test
	public void refusesNoObjectOrNumberAndSkipsOtherOutputType() throws Exception {
		// A null object, a null number and a whitespace-only number are each refused with
		// NullPointerException.
		Object[][] bad = {{null, "555"}, {new BlankPages(1), null}, {new BlankPages(1), " "}};
		for (int i = 0; i < bad.length; i++) {
			try {
				send(bad[i][0], JRSFax.OTImageProducer, (String) bad[i][1]);
				fail("sent case " + i);
			} catch (NullPointerException expected) {
			}
		}
		// Image pages sent with the Communicator output type write no job and raise no error.
		send(new BlankPages(1), JRSFax.OTCommunicator, "555");
		assertEquals(0, jobs().length);
	}

	@Test
	public void dataStreamPagesReachTheSpool() throws Exception {
		// A one-page Communicator whose page is two bytes; the job must store those bytes
		// unchanged as page1.dat.
		Communicator stream = new Communicator() {
			public int getPageCount() {
				return 1;
			}

			public byte[] getPage(int index) {
				return new byte[] {7, 8};
			}
		};
		send(stream, JRSFax.OTCommunicator, "555");
		assertArrayEquals(new byte[] {7, 8},
				java.nio.file.Files.readAllBytes(new File(jobs()[0], "page1.dat").toPath()));
	}
}
