package guitools.tree;

import java.util.Vector;

/**
 * Told of what happens in a Tree. The tree itself reports the current node and selection
 * changes; trees whose nodes can be edited or removed report those too.
 */
public interface TreeActionListener {
	void currentChanged(Tree tree, TreeNode prevNode, TreeNode curNode);

	void selectionChanged(Tree tree);

	void textChanged(Tree tree, TreeNode node, String oldText);

	void nodesRemoved(Tree tree, Vector nodes);
}
