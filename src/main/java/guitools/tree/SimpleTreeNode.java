package guitools.tree;

import java.awt.Image;
import java.util.Vector;

/**
 * A tree node with a fixed image and text and the subnodes given to it.
 */
public class SimpleTreeNode implements TreeNode {
	private Image image;
	private String text;
	private Vector subnodes = new Vector();
	private boolean visible = true;

	public SimpleTreeNode(Image image, String text) {
		this.image = image;
		this.text = text;
	}

	/**
	 * Appends the nodes (TreeNodes) to this node's subnodes.
	 */
	public void AddSubNodes(Vector nodes) {
		for (int i = 0; i < nodes.size(); i++)
			subnodes.addElement(nodes.elementAt(i));
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}

	public String getText() {
		return text;
	}

	public Image getImage() {
		return image;
	}

	public int numberOfSubNodes() {
		return subnodes.size();
	}

	public TreeNode getSubNode(int index) {
		return index < 0 || index >= subnodes.size() ? null : (TreeNode) subnodes.elementAt(index);
	}
}
