package guitools.psql;

import guitools.list.SingleColListItem;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Toolkit;

import toolkit.db.PsqlUnion;

/**
 * A union in the union dialog's list: the other query's name, and at the right its UNION or
 * UNION ALL choice, which a press switches.
 */
public class UnionListItem extends SingleColListItem {
	private PSQL psql;
	private PsqlUnion union;

	/**
	 * union is the PsqlUnion shown; psql is told when its choice changes.
	 */
	public UnionListItem(PSQL psql, Object union) {
		this.psql = psql;
		this.union = (PsqlUnion) union;
	}

	/**
	 * The item height for the font.
	 */
	public static int itemHeight(Font font) {
		return Toolkit.getDefaultToolkit().getFontMetrics(font).getHeight() + 6;
	}

	/**
	 * The choice takes the right third of the row.
	 */
	private static int choiceX(int w) {
		return w - w / 3;
	}

	public void paint(Graphics g, int x, int y, int w, int h) {
		FontMetrics fm = g.getFontMetrics();
		int base = y + (h - fm.getHeight()) / 2 + fm.getAscent(), cx = x + choiceX(w);
		g.drawString(union.getUnionQuery(), x + 4, base);
		g.draw3DRect(cx, y + 1, w / 3 - 3, h - 3, true);
		g.drawString(union.isUnionAll() ? "UNION ALL" : "UNION", cx + 4, base);
	}

	public void mousePressed(int x, int y, int w, int h) {
		if (x >= choiceX(w)) {
			union.setUnionAll(!union.isUnionAll());
			psql.setModified();
		}
	}
}
