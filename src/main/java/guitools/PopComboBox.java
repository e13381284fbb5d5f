package guitools;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.ItemSelectable;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.PopupMenu;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextListener;
import java.util.Vector;

/**
 * A text field with a button that drops down a list of items; an item "-" is a separator.
 * Picking an item puts it into the field and tells the selection listeners twice: the old text
 * as DESELECTED, then the item as SELECTED.
 */
public class PopComboBox extends Panel implements ActionListener, ItemSelectable {
	private TextField field = new TextField();
	private Button drop = new Button("v");
	private PopupMenu list = new PopupMenu();
	private Vector selListeners = new Vector();

	/**
	 * items holds the strings to offer; null offers none.
	 */
	public PopComboBox(Vector items) {
		setLayout(new BorderLayout());
		add(field, BorderLayout.CENTER);
		add(drop, BorderLayout.EAST);
		for (int i = 0; items != null && i < items.size(); i++) {
			if ("-".equals(items.elementAt(i)))
				list.addSeparator();
			else
				list.add(new MenuItem((String) items.elementAt(i))).addActionListener(this);
		}
		add(list);
		drop.addActionListener(this);
	}

	public String getText() {
		return field.getText();
	}

	/**
	 * A null text empties the field.
	 */
	public void setText(String s) {
		field.setText(s == null ? "" : s);
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == drop) {
			list.show(drop, 0, drop.getHeight());
			return;
		}
		String old = getText(), item = e.getActionCommand();
		setText(item);
		for (int i = 0; i < selListeners.size(); i++) {
			ItemListener l = (ItemListener) selListeners.elementAt(i);
			l.itemStateChanged(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, old, ItemEvent.DESELECTED));
			l.itemStateChanged(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, item, ItemEvent.SELECTED));
		}
	}

	public void addSelChangedListener(ItemListener l) {
		selListeners.addElement(l);
	}

	public void removeSelChangedListener(ItemListener l) {
		selListeners.removeElement(l);
	}

	public Object[] getSelectedObjects() {
		return new Object[] { getText() };
	}

	public void addItemListener(ItemListener l) {
		addSelChangedListener(l);
	}

	public void removeItemListener(ItemListener l) {
		removeSelChangedListener(l);
	}

	public void addGotFocusListener(FocusListener l) {
		field.addFocusListener(l);
		drop.addFocusListener(l);
	}

	public void removeGotFocusListener(FocusListener l) {
		field.removeFocusListener(l);
		drop.removeFocusListener(l);
	}

	public void addTextListener(TextListener l) {
		field.addTextListener(l);
	}

	public void removeTextListener(TextListener l) {
		field.removeTextListener(l);
	}
}
