/*
 * Drives the add-resources dialog through AWT. Each test opens the dialog over a directory, ticks
 * its checkboxes, presses its buttons with the AwtDriver helpers and then reads the dialog object
 * back. The constructor runs in a FutureTask on its own thread, so the test thread stays free to
 * work the controls, and get is called only after OK or Cancel. expectError covers the path where
 * OK shows an error box and the dialog stays open.
 */
package jet.server.gui;

import static guitools.AwtDriver.*;
import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.List;
import java.awt.TextArea;
import java.awt.Window;
import java.awt.event.ItemEvent;
import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import guitools.toolkit.TextEditor;
import jet.server.util.MIMETypeTable;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AddRchDlgTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@After
	public void closeWindows()
	{
		disposeAll();
	}

	private FutureTask<AddRchDlg> open(File dir)
	{
		// The dialog has no parent window, offers every type (TYPE_ALL) and gets a fresh MIME
		// table.
		FutureTask<AddRchDlg> dlg = new FutureTask<>(() -> new AddRchDlg(dir, null, AddRchDlg.TYPE_ALL, new MIMETypeTable()));
		new Thread(dlg).start();
		return dlg;
	}

	private void check(String name) throws InterruptedException
	{
		Checkbox box = (Checkbox) named(name);
		box.setState(true);
		// In AWT, setState alone fires no item listener, so the ITEM_STATE_CHANGED event is
		// dispatched by hand for the dialog to react to the tick.
		box.dispatchEvent(new ItemEvent(box, ItemEvent.ITEM_STATE_CHANGED, box, ItemEvent.SELECTED));
	}

	/** Presses the dialog's OK, expects the error box with the text, closes it and sees the dialog stay. */
	private void expectError(String text) throws InterruptedException
	{
		Button ok = (Button) named("btnOK");
		click(ok);
		// The error text sits in a TextArea. Its window is the error box, whose first Button found
		// is pressed to close it.
		TextArea message = (TextArea) find(c -> c instanceof TextArea);
		assertEquals(text, message.getText());
		Window box = windowOf(message);
		click((Button) in(box, c -> c instanceof Button));
		// The test waits until the box has gone before checking that OK still shows, which proves
		// the dialog did not close.
		waitFor(() -> !box.isShowing());
		assertTrue(ok.isShowing());
	}

	@Test(timeout = 30000)
	public void okCollectsMatchingFilesAndTheOthersChosen() throws Exception
	{
		File dir = tmp.getRoot();
		// The directory holds two catalogs whose names differ only in case, a report and two other
		// files. d.cat is a directory with a catalog name and must not appear as a file.
		for (String name : new String[] { "a.cat", "B.CAT", "r.cls", "x.txt", "y.txt" })
			new File(dir, name).createNewFile();
		new File(dir, "d.cat").mkdir();
		FutureTask<AddRchDlg> dlg = open(dir);
		check("chkCatalogs");
		check("chkRpt");
		check("chkOther");
		click((Button) named("btnOthers"));
		List files = (List) named("lstFiles");
		// The list holds every plain file, in String order, so upper-case "B.CAT" sorts before
		// "a.cat".
		assertEquals(Arrays.asList("B.CAT", "a.cat", "r.cls", "x.txt", "y.txt"), Arrays.asList(files.getItems()));
		// Indices 1 and 3 are "a.cat" and "x.txt". After the chooser's OK, the names field shows
		// them quoted and run together.
		files.select(1);
		files.select(3);
		click((Button) in(windowOf(files), c -> "btnOK".equals(c.getName())));
		TextEditor names = (TextEditor) named("tfNames");
		waitFor(() -> names.getText().length() > 0);
		assertEquals("\"a.cat\"\"x.txt\"", names.getText());
		click((Button) named("btnOK"));
		AddRchDlg result = dlg.get(10, TimeUnit.SECONDS);
		assertTrue(result.ok);
		// a.cat is both a catalog and picked by hand, yet it appears once, so the result has 4
		// names. B.CAT counts as a catalog despite its case, r.cls comes from the report box, and
		// x.txt comes from the hand-picked files and is the last entry.
		assertEquals(4, result.selFiles.size());
		assertEquals(new HashSet<>(Arrays.asList("a.cat", "B.CAT", "r.cls", "x.txt")), new HashSet<>(result.selFiles));
		assertEquals("x.txt", result.selFiles.lastElement());
	}

	@Test(timeout = 30000)
	public void noSelectionOrNoDirectoryKeepsTheDialogOpen() throws Exception
	{
		FutureTask<AddRchDlg> dlg = open(tmp.getRoot());
		// With nothing ticked, and again with only the other-files box ticked but nothing picked,
		// OK reports that no file is selected. Cancel then leaves ok false and selFiles null.
		expectError("No file is selected.");
		check("chkOther");
		expectError("No file is selected.");
		click((Button) named("btnCancel"));
		AddRchDlg result = dlg.get(10, TimeUnit.SECONDS);
		assertFalse(result.ok);
		assertNull(result.selFiles);

		// With a directory that does not exist, ticking catalogs finds nothing to add.
		dlg = open(new File(tmp.getRoot(), "missing"));
		check("chkCatalogs");
		expectError("No valid files.");
		click((Button) named("btnCancel"));
		assertFalse(dlg.get(10, TimeUnit.SECONDS).ok);
	}
}
