/*
 * Checks the resource-editor options dialog. Opened with choice 2, it ticks only the reachables
 * box, and the three boxes act as one choice, so ticking "all" clears reachables and OK yields
 * file type 3. showDialog runs on its own thread, which must end once OK is pressed.
 */
package jet.server.gui;

import static guitools.AwtDriver.*;
import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;

public class RscEdOptDlgTest
{
	@After
	public void closeWindows()
	{
		disposeAll();
	}

	@Test(timeout = 30000)
	public void okReturnsTheOneChoiceMade() throws Exception
	{
		RscEdOptDlg dlg = new RscEdOptDlg(null, 2);
		assertTrue(dlg.reachablesCheck.getState());
		assertFalse(dlg.catRptCheck.getState() || dlg.allCheck.getState());
		Thread shown = new Thread(dlg::showDialog);
		shown.start();
		waitFor(dlg.okButton::isShowing);
		dlg.allCheck.setState(true);
		assertFalse(dlg.reachablesCheck.getState());
		click(dlg.okButton);
		shown.join(10000);
		assertFalse(shown.isAlive());
		assertTrue(dlg.ok);
		assertEquals(3, dlg.getFileType());
	}
}
