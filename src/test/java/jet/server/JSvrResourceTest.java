/*
 * Tests JSvrResource from outside its package: messages filled with arguments, image paths, and
 * building an AWT dialog from a named layout into a JGUIReg. A second test checks MIMETypeTable,
 * which accepts a file for a known MIME type by its extension and throws UnknownMIMEType for an
 * unknown type.
 */
package jet.server;

import static org.junit.Assert.*;

import java.awt.Checkbox;
import java.awt.Dialog;
import java.awt.Rectangle;

import guistreamutil.JGUIReg;
import jet.JSvrResource;
import jet.server.api.exception.UnknownMIMEType;
import jet.server.util.MIMETypeTable;

import org.junit.Test;

/** Outside package jet, like the server classes that call JSvrResource. */
public class JSvrResourceTest
{
	@Test
	public void messagesTakeTheirArgumentsAndLayoutsBuildDialogs()
	{
		// The five arguments fill the message's places in order.
		assertEquals("The path /r/a.cls conflicts with q of /c (x, y).",
				JSvrResource.getMessage("RSCEDITOR_ERROR18", new String[] { "/r/a.cls", "q", "/c", "x", "y" }));
		// The single-argument form passes the quotes in its argument through unchanged.
		assertEquals("Made reachable: 'a''b'", JSvrResource.getMessage("RscEd_Log_AddReachable_Succ", "'a''b'"));
		assertEquals("Saved the resource tree.", JSvrResource.getMessage("RscEd_Log_Save_Succ"));
		// An unknown key comes back as the key itself.
		assertEquals("NO_SUCH_KEY", JSvrResource.getMessage("NO_SUCH_KEY"));
		assertEquals("images/logo/en.gif", JSvrResource.getImagePath("logo", "en"));
		// Without a language the path ends at the folder, with its trailing slash.
		assertEquals("images/logo/", JSvrResource.getImagePath("logo", null));

		// The layout builds the components under a root Dialog, and getComponent finds each by its
		// layout name with its label and bounds set.
		JGUIReg reg = JSvrResource.readComponent(JSvrResource.class, "RscEdOptDialog", null);
		Dialog dialog = (Dialog) reg.getRootComponent();
		assertEquals("Resource editor options", dialog.getTitle());
		Checkbox all = (Checkbox) reg.getComponent("chkAll");
		assertSame(dialog, all.getParent());
		assertEquals("All files", all.getLabel());
		assertEquals(new Rectangle(20, 92, 200, 22), all.getBounds());
		// Disposing frees the dialog's native resources, since it was never shown.
		dialog.dispose();
	}

	@Test
	public void mimeTableChecksExtensionsOfKnownTypes() throws UnknownMIMEType
	{
		MIMETypeTable table = new MIMETypeTable();
		// Extensions are compared regardless of case; a .cat file does not match the report type.
		assertTrue(table.mimeCheck("application/x-jrreport", "dir/A.CLS"));
		assertFalse(table.mimeCheck("application/x-jrreport", "dir/a.cat"));
		// An unknown type has no extensions, and mimeCheck throws for it instead of returning
		// false.
		assertNull(table.getExts("text/none"));
		try
		{
			table.mimeCheck("text/none", "a.txt");
			fail();
		}
		catch (UnknownMIMEType e)
		{
		}
	}
}
