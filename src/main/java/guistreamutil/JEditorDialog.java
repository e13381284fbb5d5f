package guistreamutil;

import guitools.UIResource;

import java.awt.Dialog;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * The base of the editor dialogs. A subclass reads its dialog from a layout and hands it to
 * setDialog; the dialog is modal, so showDialog returns once the dialog is disposed.
 */
public class JEditorDialog
{
	protected Dialog dialog;

	public void setDialog(Dialog dialog)
	{
		this.dialog = dialog;
		dialog.setModal(true);
	}

	/**
	 * Closing the window disposes the dialog, as Cancel does.
	 */
	public void addExitListener()
	{
		dialog.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				dispose();
			}
		});
	}

	/**
	 * Centers the dialog over its owner, or on the screen when the owner is not showing.
	 */
	public void center()
	{
		dialog.setLocationRelativeTo(dialog.getOwner());
	}

	public void setUIResource()
	{
		dialog.setBackground(UIResource.getColor("Dialog Background"));
		dialog.setFont(UIResource.getFont("Dialog Font"));
	}

	public void showDialog()
	{
		dialog.setVisible(true);
	}

	public void setVisible(boolean visible)
	{
		dialog.setVisible(visible);
	}

	public void setResizable(boolean resizable)
	{
		dialog.setResizable(resizable);
	}

	public void dispose()
	{
		dialog.dispose();
	}
}
