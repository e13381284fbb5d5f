package guitools.tree;

import java.awt.Image;

/**
 * A node a Tree shows: its text and image, its subnodes, and whether it is shown at all.
 */
public interface TreeNode {
	String getText();

	Image getImage();

	int numberOfSubNodes();

	/**
	 * The subnode at the index, or null when there is none.
	 */
	TreeNode getSubNode(int index);

	/**
	 * A node that is not visible is not shown, nor are its subnodes.
	 */
	boolean isVisible();
}
