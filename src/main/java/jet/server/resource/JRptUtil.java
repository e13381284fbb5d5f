package jet.server.resource;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Vector;

import jet.JSvrResource;
import jet.cs.CSUtil;
import jet.server.api.exception.UnknownMIMEType;
import jet.server.util.MIMETypeTable;

/**
 * The rules of the resource tree the resource administration checks. A catalog node's subnodes are
 * the reports of the catalog: the report files in the catalog file's folder, named by file name.
 * Each check gives null when the change is allowed, else the message to report.
 */
public class JRptUtil {
	static final String CATALOG = "application/x-jrcatalog";
	static final String REPORT = "application/x-jrreport";

	/**
	 * A node whose real path is a file other than a catalog takes no subnodes.
	 */
	public static String canCreateNew(RptResourceNode parent) {
		if (parent != null && parent.getRealPath() != null && new File(parent.getRealPath()).isFile()
				&& !parent.isCatNode())
			return "Cannot add a node under " + parent.getFullName() + ": its real path is a file.";
		return null;
	}

	/**
	 * A new name must be a valid node name that no other subnode of the parent has; the root keeps
	 * its name.
	 */
	public static String checkNewName(RptResourceNode node, String name) {
		if (name.equals(node.getName()))
			return null;
		if (node.getParent() == null)
			return "The root cannot be renamed.";
		if (!CSUtil.isValidNodeName(name))
			return "The name is not valid: " + name;
		if (node.getParent().getRscByName(name) != null)
			return "The name is duplicated: " + name;
		return null;
	}

	/**
	 * A new real path (none clears it) must exist unless it is a catalog's; under a catalog node it
	 * must be a report of that catalog.
	 */
	public static String checkNewRealPath(RptResourceManager manager, RptResourceNode node, String realPath,
			MIMETypeTable mime) {
		if (realPath == null || realPath.length() == 0)
			return null;
		try {
			if (!new File(realPath).exists() && !mime.mimeCheck(CATALOG, realPath))
				return JSvrResource.getMessage("RSCEDITOR_ERROR14", realPath);
			RptResourceNode parent = node.getParent();
			if (parent != null && parent.isCatNode()) {
				if (!mime.mimeCheck(REPORT, realPath))
					return JSvrResource.getMessage("RSCEDITOR_ERROR12");
				if (!isRptBelongsToCat(parent.getRealPath(), realPath, mime))
					return JSvrResource.getMessage("RSCEDITOR_ERROR11");
			}
		} catch (UnknownMIMEType e) {
			return JSvrResource.getMessage("RSCEDITOR_ERROR5", e.getMessage());
		} catch (IOException e) {
			return JSvrResource.getMessage("RSCEDITOR_ERROR11");
		}
		return null;
	}

	/**
	 * Whether the report file lies in the catalog file's folder.
	 */
	public static boolean isRptBelongsToCat(String catPath, String rptPath, MIMETypeTable mime)
			throws IOException, UnknownMIMEType {
		return mime.mimeCheck(REPORT, rptPath) && new File(catPath).getCanonicalFile().getParentFile()
				.equals(new File(rptPath).getCanonicalFile().getParentFile());
	}

	/**
	 * The names of the reports of the catalog file, sorted.
	 */
	public static Vector getValidRptNodesName(RptResourceNode catNode, String catPath, MIMETypeTable mime) {
		Vector names = new Vector();
		File dir = new File(catPath).getAbsoluteFile().getParentFile();
		String[] files = dir.list();
		if (files != null)
			Arrays.sort(files);
		try {
			for (int i = 0; files != null && i < files.length; i++)
				if (mime.mimeCheck(REPORT, files[i]) && new File(dir, files[i]).isFile())
					names.addElement(files[i]);
		} catch (UnknownMIMEType e) {
		}
		return names;
	}

	/**
	 * Makes the catalog node's subnodes the named reports of its catalog's folder, in that order: other
	 * subnodes are deleted (their names added to removed, when given), missing ones are made.
	 */
	public static void arrangeCatSubNodes(RptResourceNode catNode, Vector rptNames, Vector removed) {
		for (int i = catNode.children.size() - 1; i >= 0; i--) {
			RptResourceNode sub = (RptResourceNode) catNode.children.elementAt(i);
			if (rptNames == null || !rptNames.contains(sub.getName())) {
				sub.deleted();
				if (removed != null)
					removed.addElement(sub.getName());
			}
		}
		File dir = new File(catNode.getRealPath()).getAbsoluteFile().getParentFile();
		for (int i = 0; rptNames != null && i < rptNames.size(); i++) {
			String name = (String) rptNames.elementAt(i);
			RptResourceNode sub = catNode.getRscByName(name);
			if (sub == null)
				sub = new RptResourceNode(name, null, false);
			sub.deleted();
			sub.setRealPath(new File(dir, name).getPath());
			catNode.insert(sub, i);
		}
	}
}
