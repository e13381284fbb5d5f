package jet.server.gui;

import java.io.File;

import jet.server.util.MIMETypeTable;

/**
 * Opens each server dialog in turn and prints what it returns: the reachable-files dialog over a
 * directory (the first argument, default the current one), then the resource editor options.
 */
public class ServerDialogsExample
{
	public static void main(String[] args)
	{
		File dir = new File(args.length > 0 ? args[0] : ".");
		AddRchDlg add = new AddRchDlg(dir, null, AddRchDlg.TYPE_ALL, new MIMETypeTable());
		System.out.println("Add reachable files: ok=" + add.ok + " files=" + add.selFiles);
		RscEdOptDlg opt = new RscEdOptDlg(null, 1);
		opt.showDialog();
		System.out.println("Resource editor options: ok=" + opt.ok + " type=" + opt.getFileType());
		System.exit(0);
	}
}
