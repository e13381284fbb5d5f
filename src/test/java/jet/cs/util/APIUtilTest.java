/*
 * Tests APIUtil's static helpers one group at a time: HTML escaping, name, e-mail and file-name
 * checks, parsing with defaults, date formats, path splitting, finding a report's related files,
 * sorting by a column, the encoding tables, mail properties, query encoding, the temporary value
 * table, publish-task names and stack traces. Each assertion fixes one input and the exact result,
 * so the cases double as examples of each method's rules. Dates are built from local fields, and
 * only the UTC case passes a zone.
 */
package jet.cs.util;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Date;
import java.util.Hashtable;
import java.util.Properties;
import java.util.TimeZone;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import jet.cs.CSUtil;

public class APIUtilTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void textChecksAndEscaping() {
		assertEquals("a&lt;b &amp; &quot;c&quot;&gt;", APIUtil.escapeHtmlSpecialChars("a<b & \"c\">"));
		// A new String instance lets assertSame prove that text with nothing to escape comes back
		// as the same object.
		String plain = new String("plain");
		assertSame(plain, APIUtil.escapeHtmlSpecialChars(plain));
		assertTrue(APIUtil.isValidNodeName("Sales 2024"));
		assertFalse(APIUtil.isValidNodeName("a:b"));
		// ${...} placeholders are accepted; a '?', an unclosed ${ or blank text is rejected.
		assertTrue(APIUtil.checkFileNameWithTemplate("${report}_${date}.pdf"));
		assertFalse(APIUtil.checkFileNameWithTemplate("a?b.pdf"));
		assertFalse(APIUtil.checkFileNameWithTemplate("${report.pdf"));
		assertFalse(APIUtil.checkFileNameWithTemplate("  "));
		assertTrue(APIUtil.getBoolean("TRUE"));
		// null gives the default, but any other word than true gives false even when the default
		// is true.
		assertTrue(APIUtil.getBoolean(null, true));
		assertFalse(APIUtil.getBoolean("no", true));
		// parseInt trims spaces, and text that fails gives the default; parseLong takes values
		// beyond the int range.
		assertEquals(12, APIUtil.parseInt(" 12 "));
		assertEquals(7, APIUtil.parseInt("x", 7));
		assertEquals(9999999999L, APIUtil.parseLong("9999999999"));
		assertEquals(-1L, APIUtil.parseLong(null, -1));
	}

	@Test
	public void emailRuleEdges() {
		// An address needs text before '@' and a dot after it with text on both sides: a@bc has no
		// dot, a.b@c has it only before '@', and a@b. and a@.c leave a side empty.
		assertTrue(APIUtil.isValidEmailAddress("a@b.c"));
		assertTrue(APIUtil.isValidEmailAddress("first.last@mail.example.org"));
		assertFalse(APIUtil.isValidEmailAddress("abc.de"));
		assertFalse(APIUtil.isValidEmailAddress("@b.c"));
		assertFalse(APIUtil.isValidEmailAddress("a@bc"));
		assertFalse(APIUtil.isValidEmailAddress("a.b@c"));
		assertFalse(APIUtil.isValidEmailAddress("a@b."));
		assertFalse(APIUtil.isValidEmailAddress("a@.c"));
	}

	@Test
	public void datesAndTimes() {
		// The deprecated constructor takes years from 1900 and months from 0, in the local zone: 5
		// January 2024, 14:07:09.
		Date d = new Date(2024 - 1900, 0, 5, 14, 7, 9);
		// The display forms use a 12-hour clock, so 14:07 shows as 02:07 PM.
		assertEquals("01/05/2024 02:07 PM", APIUtil.toWinDateString(d));
		assertEquals("01/05/2024 02:07:09 PM", APIUtil.toWinDateSecondString(d));
		assertEquals("Friday, January 05, 2024 02:07 PM", APIUtil.toWinDateStringShowing(d));
		assertEquals("2024-01-05 14:07:09", APIUtil.toSortableWinDateString(d));
		// The sortable form keeps date order as text, unlike the display form.
		Date dec = new Date(2023 - 1900, 11, 31, 9, 0, 0);
		assertTrue(APIUtil.toSortableWinDateString(dec).compareTo(APIUtil.toSortableWinDateString(d)) < 0);
		// The display form puts the month first, so 12/31/2023 sorts after 01/05/2024 as text.
		assertTrue(APIUtil.toWinDateString(dec).compareTo(APIUtil.toWinDateString(d)) > 0);
		// UTC is passed explicitly, so time 0 prints as the epoch in any default zone.
		assertEquals("1970-01-01 00:00:00", APIUtil.toDateTimeString(new Date(0), TimeZone.getTimeZone("UTC")));
		assertArrayEquals(new int[] {2024, 1, 5}, APIUtil.getYearMonthDate(d));
		// 3723000 ms is 3723 seconds, that is 1 hour, 2 minutes and 3 seconds.
		assertEquals("1:02:03", APIUtil.getTimeElapseString(3723000));
		assertEquals(TimeZone.getDefault().getID(), APIUtil.getDefaultTimeZone());
		assertEquals("Scheduled", APIUtil.getLaunchTypeString(1));
		// Launch type 1 has a name; an unknown number comes back as its digits.
		assertEquals("7", APIUtil.getLaunchTypeString(7));
	}

	@Test
	public void pathsAndFiles() throws Exception {
		assertEquals("CLS", APIUtil.getExtName("x/r.CLS"));
		// The dot is in a folder name, not in the file name, so there is no extension.
		assertEquals("", APIUtil.getExtName("a.d/b"));
		assertEquals("a/b", APIUtil.removeExtName("a/b.cls"));
		// Both '/' and '\' count as separators, even mixed in one path.
		assertEquals("b", APIUtil.getNameWithoutExt("a\\b.cls"));
		assertEquals("b.cls", APIUtil.getFileNameWithoutDir("c:\\a/b.cls"));
		assertArrayEquals(new String[] {"/a/b", "c.cls"}, APIUtil.getPathAndName("/a/b/c.cls"));
		// A file in the root gets "/" as its path, not an empty string.
		assertArrayEquals(new String[] {"/", "c.cls"}, APIUtil.getPathAndName("/c.cls"));
		assertArrayEquals(new String[] {"/rpt/a", "b.cat"}, APIUtil.getLogicalFolderAndName("/rpt/a/b.cat"));
		assertEquals("http://h/a/b", APIUtil.addUrlPath("http://h/a/", "/b"));
		assertEquals("a/b", APIUtil.addUrlPaths("a", "b"));
		File base = tmp.getRoot();
		// The relative path is resolved against base and its ".." is removed.
		assertEquals(new File(base, "y.cls").getPath(), APIUtil.convertToAbsPath(new File("x/../y.cls"), base));
		assertTrue(APIUtil.isReportFile("r.cls") && APIUtil.isCatalogFile("c.CAT"));
		assertFalse(APIUtil.isReportFile("c.cat") || APIUtil.isCatalogFile("r.cls"));

		File dir = tmp.newFolder("up");
		File rpt = new File(dir, "r.cls");
		Files.write(rpt.toPath(), "design".getBytes());
		new File(dir, "r.rst").createNewFile();
		new File(dir, "q.cls").createNewFile();
		new File(dir, "r").mkdir();
		// Only files sharing the report's base name are found: r.rst goes in the first vector and
		// the folder r in the second, while q.cls is left out.
		Vector[] related = APIUtil.getRptRelatedFiles(rpt.getPath());
		assertEquals(Arrays.asList(new File(dir, "r.rst")), related[0]);
		assertEquals(Arrays.asList(new File(dir, "r")), related[1]);
		assertEquals("design", APIUtil.writeFileToString(rpt));
		// The folder is removed even though it still holds files and a subfolder.
		APIUtil.deleteDirectory(dir.getPath());
		assertFalse(dir.exists());
	}

	@Test
	public void sortingVectorsByAColumn() {
		Vector rows = new Vector(Arrays.asList("r1", "r2", "r3", "r4"));
		Vector col = new Vector(Arrays.asList("b", "C", null, "a"));
		// Both vectors are reordered by col, ignoring case and with null first: b, C, null, a
		// sorts to null, a, b, C, so rows become r3, r4, r1, r2.
		assertSame(rows, APIUtil.sortAsCol(rows, col, true));
		assertEquals(Arrays.asList("r3", "r4", "r1", "r2"), rows);
		APIUtil.sortAsCol(rows, col, false);
		assertEquals(Arrays.asList("r2", "r1", "r4", "r3"), rows);
		// Descending reverses that order; col itself is reordered in place along with rows.
		assertEquals(Arrays.asList("C", "b", "a", null), col);
	}

	@Test
	public void tableSortIgnoresCaseAndTakesAscZeroOrOne() {
		String[][] table = {{"1", "b"}, {"2", "A"}, {"3", "c"}, {"4", "B"}};
		// asc 0 sorts ascending and 1 descending, ignoring case; b and B are equal then, so only
		// the lower-cased text of the second row is fixed.
		assertSame(table, APIUtil.sortAsCol(table, 1, 0));
		assertEquals("A", table[0][1]);
		assertEquals("b", table[1][1].toLowerCase());
		assertEquals("c", table[3][1]);
		APIUtil.sortAsCol(table, 1, 1);
		assertEquals("c", table[0][1]);
		assertEquals("A", table[3][1]);
		String[][] before = {table[0], table[1], table[2], table[3]};
		// Any other asc value leaves the rows in place.
		APIUtil.sortAsCol(table, 1, 2);
		assertArrayEquals(before, table);
	}

	@Test
	public void encodings() {
		String[] names = APIUtil.getSupportedEncodingNames();
		String[] descs = APIUtil.getSupportedEncodingDescriptions();
		// The three arrays run in parallel; lookup by name ignores case, and an unknown name gives
		// null.
		assertEquals(names.length, descs.length);
		assertEquals(names.length, APIUtil.getSupportedEncodings().length);
		for (int i = 0; i < names.length; i++) {
			assertEquals(descs[i], APIUtil.getEncodingDescriptionByName(names[i].toLowerCase()));
			assertEquals(names[i], APIUtil.getEncodingNameByDescription(descs[i]));
		}
		assertNull(APIUtil.getEncodingDescriptionByName("no-such"));
	}

	@Test
	public void mailTasksAndRequests() throws Exception {
		Properties p = new Properties();
		p.put("mail.to", "a@b.c");
		// A single mail.to entry becomes the indexed mail0.* form with a count of 1 in mails and
		// attachReport false.
		APIUtil.makeMailProperty(p, true);
		assertEquals("1", p.get("mails"));
		assertEquals("a@b.c", p.get("mail0.to"));
		assertEquals("false", p.get("mail0.attachReport"));
		APIUtil.transferJRMailProperties(p);
		assertEquals("true", p.get("mail0.attachReport"));

		String publish = "jet.server.schedule.jrtasks.PublishRptTask";
		assertEquals("Publish report", APIUtil.getDisplayNameOfTask(publish));
		assertNull(APIUtil.getDisplayNameOfTask(null));

		// Both %20 and '+' decode to spaces, and a key without '=' maps to an empty string.
		Properties q = APIUtil.parseQuery("a=1&b=x%20y+z&c");
		assertEquals("1", q.get("a"));
		assertEquals("x y z", q.get("b"));
		assertEquals("", q.get("c"));
		// A line read from the stream has its line break dropped and its value decoded.
		Hashtable h = APIUtil.parseParamValues(new ByteArrayInputStream("n=%26\r\n".getBytes()));
		assertEquals("&", h.get("n"));
		// Each entry is split at its first '=' and only the value is encoded, so "b=&=" becomes
		// b=%26%3D, and parseQuery gives "&=" back.
		String enc = APIUtil.VectorToURLEncodedString(new Vector(Arrays.asList("a=x y", "b=&=")));
		assertEquals("a=x+y&b=%26%3D", enc);
		assertEquals("&=", APIUtil.parseQuery(enc).get("b"));

		APIUtil.putTempValueToHt("k", "v");
		// A null value reads back as null, the same as a removed key.
		APIUtil.putTempValueToHt("k2", null);
		assertEquals("v", APIUtil.getTempValueFromHt("k"));
		assertNull(APIUtil.getTempValueFromHt("k2"));
		APIUtil.removeTempValueInHt("k");
		assertNull(APIUtil.getTempValueFromHt("k"));
	}

	@Test
	public void publishTaskTargetsInFixedOrder() {
		Hashtable h = new Hashtable();
		h.put(CSUtil.TAG_TASK_CLASS, "jet.server.schedule.jrtasks.PublishRptTask");
		// With no target set the name is empty; targets marked "true" are listed as Version, Disk,
		// Mail, Printer whatever order they were put in.
		assertEquals("", APIUtil.getPublishRptTaskDisplayName(h));
		h.put(APIConst.TAG_TO_PRINTER, "true");
		h.put(APIConst.TAG_TO_MAIL, "true");
		h.put(APIConst.TAG_TO_DISK, "false");
		assertEquals("Mail, Printer", APIUtil.getPublishRptTaskDisplayName(h));
		h.put(APIConst.TAG_TO_DISK, "true");
		h.put(APIConst.TAG_TO_VERSION, "true");
		assertEquals("Version, Disk, Mail, Printer", APIUtil.getPublishRptTaskDisplayName(h));
		h.put(CSUtil.TAG_TASK_CLASS, "other.Task");
		// For any other task class the result is null.
		assertNull(APIUtil.getPublishRptTaskDisplayName(h));
	}

	@Test
	public void stackTraces() {
		assertTrue(APIUtil.getStackTraceString(new IllegalStateException("boom"))
				.startsWith("java.lang.IllegalStateException: boom"));
		// A null throwable gives an empty string.
		assertEquals("", APIUtil.getStackTraceString(null));
	}
}
