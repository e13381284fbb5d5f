package guitools.psql;

import java.awt.Canvas;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Lays out the query designer: the table viewer above a split bar at iSPBarYPos and the QBE
 * below, or one of them alone when the view option asks for it. While the bar is dragged spBar
 * shows where it goes; otherwise spBar stays hidden and the designer draws the bar itself.
 */
public class SplitLayout implements LayoutManager {
	static final int BAR_HEIGHT = 6;
	/** The split bar's top, -1 until the first layout puts it at two fifths of the height. */
	public int iSPBarYPos = -1;
	public SplitBar spBar = new SplitBar();
	private PSQL psql;
	private Component top, bottom;

	/**
	 * The bar shown while the split is dragged; it is darkened while the mouse button is down.
	 */
	public static class SplitBar extends Canvas {
		public boolean bDarked = false;

		public void drawDarkLines() {
			Graphics g = getGraphics();
			if (g != null) {
				paint(g);
				g.dispose();
			}
		}

		public void paint(Graphics g) {
			g.setColor(bDarked ? PsqlTools.FOREGROUND : PsqlTools.DARK_BACKGROUND);
			g.fillRect(0, 0, getWidth(), getHeight());
		}
	}

	public SplitLayout(PSQL psql) {
		this.psql = psql;
		spBar.setVisible(false);
		psql.add(spBar);
	}

	public void addLayoutComponent(String name, Component comp) {
		if (comp instanceof TableViewer)
			top = comp;
		else
			bottom = comp;
	}

	public void removeLayoutComponent(Component comp) {
	}

	public Dimension preferredLayoutSize(Container parent) {
		return new Dimension(400, 300);
	}

	public Dimension minimumLayoutSize(Container parent) {
		return new Dimension(100, 100);
	}

	public void updateToDefault() {
		iSPBarYPos = -1;
	}

	/**
	 * True on the bar while both views are shown and the bar is enabled.
	 */
	public boolean isOnSplitBar(int x, int y) {
		return psql.getViewOption() == PSQL.VIEW_ALL && spBar.isEnabled() && y >= iSPBarYPos
			&& y < iSPBarYPos + BAR_HEIGHT;
	}

	public void layoutContainer(Container parent) {
		Insets in = parent.getInsets();
		int x = in.left, y = in.top, w = parent.getWidth() - in.left - in.right;
		int h = parent.getHeight() - in.top - in.bottom;
		if (iSPBarYPos < 0 && h > 0)
			iSPBarYPos = y + h * 2 / 5;
		if (!spBar.bDarked) {
			spBar.setBounds(x, iSPBarYPos, w, BAR_HEIGHT);
			spBar.setVisible(false);
		}
		if (top == null || bottom == null)
			return;
		if (psql.getViewOption() == PSQL.VIEW_TBV) {
			spBar.setEnabled(false);
			top.setBounds(x, y, w, h);
		} else if (psql.getViewOption() == PSQL.VIEW_QBE) {
			spBar.setEnabled(false);
			bottom.setBounds(x, y, w, h);
		} else {
			top.setBounds(x, y, w, iSPBarYPos - y);
			bottom.setBounds(x, iSPBarYPos + BAR_HEIGHT, w, y + h - iSPBarYPos - BAR_HEIGHT);
		}
	}

	/**
	 * Draws the bar between the two views as a raised ledge.
	 */
	public void paintSplitBar(Graphics g) {
		if (psql.getViewOption() != PSQL.VIEW_ALL || top == null)
			return;
		int w = top.getWidth(), x = top.getX();
		g.setColor(PsqlTools.BRIGHT_BACKGROUND);
		g.drawLine(x, iSPBarYPos + 1, x + w, iSPBarYPos + 1);
		g.setColor(PsqlTools.DARK_BACKGROUND);
		g.drawLine(x, iSPBarYPos + BAR_HEIGHT - 2, x + w, iSPBarYPos + BAR_HEIGHT - 2);
	}
}
