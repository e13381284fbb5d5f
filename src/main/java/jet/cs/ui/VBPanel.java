package jet.cs.ui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

/**
 * Value-condition rows (SCRow): a value, true or false, and AND or OR, row under row in rowPanel. The
 * last box of a row also inserts an empty row after it, or deletes it; the last row left is
 * never deleted.
 */
public class VBPanel extends Panel implements ItemListener {
	/** Holds each row's three boxes, in row order. */
	public Container rowPanel = new Panel(new GridLayout(0, 3, 2, 2));
	/** Set when a row has changed since the panel was made. */
	public boolean modified = false;
	private Vector valueItems;
	private Vector rows = new Vector();
	private String lastMore = SCRow.AND_LABEL;

	/**
	 * valueItems are the values offered in each row's first box; rows are String[] {value,
	 * true/false, AND/OR}; null or no rows give one empty row.
	 */
	public VBPanel(Vector valueItems, Vector rows) {
		this.valueItems = valueItems;
		setLayout(new BorderLayout());
		Panel top = new Panel(new BorderLayout());
		top.add(rowPanel, BorderLayout.NORTH);
		ScrollPane sp = new ScrollPane();
		sp.add(top);
		add(sp, BorderLayout.CENTER);
		for (int i = 0; rows != null && i < rows.size(); i++)
			this.rows.addElement(new SCRow(this, valueItems, (String[]) rows.elementAt(i)));
		if (this.rows.isEmpty())
			this.rows.addElement(new SCRow(this, valueItems, null));
	}

	/**
	 * The rows in the form the constructor takes.
	 */
	public Vector getRows() {
		Vector v = new Vector();
		for (int i = 0; i < rows.size(); i++) {
			SCRow r = (SCRow) rows.elementAt(i);
			v.addElement(new String[] { r.value.getText(), r.op.getText(), r.more.getText() });
		}
		return v;
	}

	/**
	 * Marks the panel changed; acts on the last box's insert and delete items, then puts that box
	 * back to what it was.
	 */
	public void itemStateChanged(ItemEvent e) {
		String item = (String) e.getItem();
		if (e.getStateChange() == ItemEvent.DESELECTED) {
			lastMore = item;
			return;
		}
		modified = true;
		for (int i = 0; i < rows.size(); i++) {
			SCRow row = (SCRow) rows.elementAt(i);
			if (row.more != e.getSource() || !(item.equals(SCRow.INSERT_ROW_LABEL) || item.equals(SCRow.DELETE_ROW_LABEL)))
				continue;
			row.more.setText(lastMore);
			if (item.equals(SCRow.INSERT_ROW_LABEL)) {
				SCRow n = new SCRow(this, valueItems, null);
				rows.insertElementAt(n, i + 1);
				rowPanel.setComponentZOrder(n.value, 3 * i + 3);
				rowPanel.setComponentZOrder(n.op, 3 * i + 4);
				rowPanel.setComponentZOrder(n.more, 3 * i + 5);
			} else if (rows.size() > 1) {
				row.remove();
				row.clearMem();
				rows.removeElementAt(i);
			}
			validate();
			return;
		}
	}
}
