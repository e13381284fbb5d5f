package guitools.tree;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.ScrollPane;
import java.awt.SystemColor;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A tree of TreeNodes under one or more root nodes, shown one node a row in the view that
 * createView makes. A node with subnodes has a box before its image: a press on the box, or a
 * double click on the row, expands or collapses it. A press on a row makes its node the current
 * one and selects it (with multiple selection, a control-press adds or removes it). Listeners are
 * told of current node and selection changes.
 */
public class Tree {
	private static final int INDENT = 16, BOX = 9;
	private Vector roots = new Vector(), selection = new Vector(), listeners = new Vector();
	private Hashtable expanded = new Hashtable();
	private TreeNode current;
	private Font font;
	private Color selColor;
	private boolean multiSelect;
	private View view;

	/**
	 * The font and the background of selected rows; null gives the view's font and the system's
	 * highlight colour.
	 */
	public Tree(Font font, Color selColor) {
		this.font = font;
		this.selColor = selColor != null ? selColor : SystemColor.textHighlight;
	}

	public void addActionListener(TreeActionListener l) {
		listeners.addElement(l);
	}

	public void insertRootNode(TreeNode node, int index) {
		roots.insertElementAt(node, index);
		refresh();
	}

	/**
	 * The scrolled view of the tree. multiSelect lets several nodes be selected. Nodes are not
	 * edited in place in this view, editable or not.
	 */
	public Component createView(boolean multiSelect, boolean editable) {
		this.multiSelect = multiSelect;
		view = new View();
		if (font != null)
			view.setFont(font);
		ScrollPane pane = new ScrollPane(ScrollPane.SCROLLBARS_AS_NEEDED);
		pane.add(view);
		return pane;
	}

	/**
	 * Shows the node's subnodes.
	 */
	public void expand(TreeNode node) {
		expanded.put(node, node);
		refresh();
	}

	/**
	 * Shows the node again after its text or image has changed.
	 */
	public void textChanged(TreeNode node) {
		refresh();
	}

	/**
	 * The node last pressed on, or null.
	 */
	public TreeNode getCurrent() {
		return current;
	}

	/**
	 * The selected node shown highest, or null when none is selected.
	 */
	public TreeNode getFirstSelNode() {
		Vector rows = rows();
		for (int i = 0; i < rows.size(); i += 2) {
			if (selection.contains(rows.elementAt(i)))
				return (TreeNode) rows.elementAt(i);
		}
		return null;
	}

	/**
	 * The shown nodes in row order, each followed by its depth (an Integer).
	 */
	private Vector rows() {
		Vector rows = new Vector();
		for (int i = 0; i < roots.size(); i++)
			addRows(rows, (TreeNode) roots.elementAt(i), 0);
		return rows;
	}

	private void addRows(Vector rows, TreeNode node, int depth) {
		if (!node.isVisible())
			return;
		rows.addElement(node);
		rows.addElement(Integer.valueOf(depth));
		if (expanded.containsKey(node)) {
			for (int i = 0; i < node.numberOfSubNodes(); i++)
				addRows(rows, node.getSubNode(i), depth + 1);
		}
	}

	private void refresh() {
		if (view != null) {
			view.invalidate();
			if (view.getParent() != null)
				view.getParent().validate();
			view.repaint();
		}
	}

	private void pressed(TreeNode node, int x, int depth, MouseEvent e) {
		boolean box = x >= depth * INDENT + 2 && x < depth * INDENT + 4 + BOX;
		if (node.numberOfSubNodes() > 0 && (box || e.getClickCount() == 2)) {
			if (expanded.remove(node) == null)
				expanded.put(node, node);
			refresh();
			if (box)
				return;
		}
		TreeNode prev = current;
		current = node;
		if (multiSelect && (e.getModifiersEx() & InputEvent.CTRL_DOWN_MASK) != 0) {
			if (!selection.removeElement(node))
				selection.addElement(node);
		} else {
			selection.removeAllElements();
			selection.addElement(node);
		}
		view.repaint();
		for (int i = 0; i < listeners.size(); i++) {
			TreeActionListener l = (TreeActionListener) listeners.elementAt(i);
			if (prev != node)
				l.currentChanged(this, prev, node);
			l.selectionChanged(this);
		}
	}

	private class View extends Canvas {
		View() {
			addMouseListener(new MouseAdapter() {
				public void mousePressed(MouseEvent e) {
					Vector rows = rows();
					int row = e.getY() / rowHeight();
					if (row < rows.size() / 2)
						pressed((TreeNode) rows.elementAt(row * 2), e.getX(), ((Integer) rows.elementAt(row * 2 + 1)).intValue(), e);
				}
			});
		}

		int rowHeight() {
			return getFontMetrics(getFont()).getHeight() + 4;
		}

		public Dimension getPreferredSize() {
			Vector rows = rows();
			FontMetrics fm = getFontMetrics(getFont());
			int w = 0;
			for (int i = 0; i < rows.size(); i += 2) {
				String text = ((TreeNode) rows.elementAt(i)).getText();
				w = Math.max(w, ((Integer) rows.elementAt(i + 1)).intValue() * INDENT + 40 + fm.stringWidth(text));
			}
			return new Dimension(w, rows.size() / 2 * rowHeight());
		}

		public void paint(Graphics g) {
			Vector rows = rows();
			FontMetrics fm = g.getFontMetrics();
			int h = rowHeight();
			for (int r = 0; r < rows.size() / 2; r++) {
				TreeNode node = (TreeNode) rows.elementAt(r * 2);
				int x = ((Integer) rows.elementAt(r * 2 + 1)).intValue() * INDENT + 2, y = r * h;
				g.setColor(getForeground());
				if (node.numberOfSubNodes() > 0) {
					int by = y + (h - BOX) / 2;
					g.drawRect(x, by, BOX - 1, BOX - 1);
					g.drawLine(x + 2, by + BOX / 2, x + BOX - 3, by + BOX / 2);
					if (!expanded.containsKey(node))
						g.drawLine(x + BOX / 2, by + 2, x + BOX / 2, by + BOX - 3);
				}
				x += BOX + 4;
				Image image = node.getImage();
				if (image != null) {
					g.drawImage(image, x, y + (h - image.getHeight(this)) / 2, this);
					x += image.getWidth(this) + 4;
				}
				String text = node.getText();
				if (selection.contains(node)) {
					g.setColor(selColor);
					g.fillRect(x - 2, y + 1, fm.stringWidth(text) + 4, h - 2);
					g.setColor(SystemColor.textHighlightText);
				}
				g.drawString(text, x, y + (h - fm.getHeight()) / 2 + fm.getAscent());
			}
		}
	}
}
