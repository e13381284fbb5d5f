/*
 * Writes a licence file in a temporary folder, points the jrs.licenseFile property at it and
 * builds the about box, then reads its labels in layout order as alignment:text. The first case
 * checks which licence lines become labels and how a line is split; the second checks the text for
 * a one-line file. closeWindows clears the property and disposes every window after each test.
 */
package jet;

import static guitools.AwtDriver.*;
import static org.junit.Assert.*;

import java.awt.Frame;
import java.awt.Label;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AboutJReportTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@After
	public void closeWindows()
	{
		System.clearProperty("jrs.licenseFile");
		disposeAll();
	}

	@Test(timeout = 30000)
	public void showsTheLicenceLinesAndClosesOnOkOrWindowClose() throws Exception
	{
		File licence = tmp.newFile("licence.txt");
		// Five lines: a name line, a blank line, a line to split, a second RestrictID line and
		// End.
		Files.write(licence.toPath(), "Licensed to: A Tester\n\nRestrictID 42 Server 7\nRestrictID without split\nEnd\n".getBytes());
		System.setProperty("jrs.licenseFile", licence.getPath());
		AboutJReport about = new AboutJReport(new Frame());
		List<String> labels = new ArrayList<>();
		// The visitor returns false for each component, so it only records labels, each as its
		// alignment number then its text.
		in(about, c ->
		{
			if (c instanceof Label)
				labels.add(((Label) c).getAlignment() + ":" + ((Label) c).getText());
			return false;
		});
		String company = JResource.getLabel("company");
		// Label 0 is the company text. Labels 5 to 9 hold the licence part.
		assertEquals("0:" + company, labels.get(0));
		// Alignment 0 is Label.LEFT and 2 is Label.RIGHT. "RestrictID 42 Server 7" becomes a left
		// label and a right label, while the blank line and "RestrictID without split" give no
		// label, for 10 labels in all.
		assertEquals(List.of("0:This product is licensed to:", "0:Licensed to: A Tester", "0:RestrictID 42",
				"2:Server 7", "0:End"), labels.subList(5, 10));
		assertEquals(10, labels.size());
		click(about.okButton);
		// OK closes the box asynchronously, so the test waits for it to stop being displayable.
		waitFor(() -> !about.isDisplayable());

		// A file of one line reads as none, where it left the box no second line to size it by.
		Files.write(licence.toPath(), "Licensed to: A Tester\n".getBytes());
		AboutJReport again = new AboutJReport(new Frame());
		assertNotNull(in(again, c -> c instanceof Label && ((Label) c).getText().equals("(no licence description found)")));
		// Window closing disposes the box at once, with no wait.
		again.dispatchEvent(new WindowEvent(again, WindowEvent.WINDOW_CLOSING));
		assertFalse(again.isDisplayable());
	}
}
