package jet.server.gui;

import guistreamutil.JEditorDialog;
import guistreamutil.JGUIReg;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.List;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Arrays;
import java.util.Vector;

import jet.JSvrResource;
import jet.util.WildcardMatcher;

/**
 * Lists the files of a directory that have one of the extensions (all its files when extensions is
 * null) and lets the user pick several. The constructor returns once the dialog closes; ok is true
 * and selFiles holds the picked names when OK was pressed.
 */
public class AddReachableFileDlg extends JEditorDialog implements ActionListener
{
	public boolean ok = false;
	public Vector selFiles = null;

	List fileList;
	Button okButton;
	Button cancelButton;

	public AddReachableFileDlg(File dir, String[] extensions, Frame frame)
	{
		JGUIReg reg = JSvrResource.readComponent(getClass(), "AddReachableFileDlg", frame);
		setDialog((Dialog) reg.getRootComponent());
		fileList = (List) reg.getComponent("lstFiles");
		fileList.setMultipleMode(true);
		okButton = (Button) reg.getComponent("btnOK");
		cancelButton = (Button) reg.getComponent("btnCancel");
		String[] exts = extensions == null ? new String[] { "" } : extensions;
		for (int i = 0; i < exts.length; i++)
		{
			String[] names = dir == null ? null : dir.list(new WildcardMatcher("*" + exts[i], true, WildcardMatcher.FILES));
			if (names == null)
				continue;
			Arrays.sort(names);
			for (int k = 0; k < names.length; k++)
				fileList.add(names[k]);
		}
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		addExitListener();
		center();
		showDialog();
	}

	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == okButton)
		{
			selFiles = new Vector(Arrays.asList(fileList.getSelectedItems()));
			ok = true;
		}
		dispose();
	}
}
