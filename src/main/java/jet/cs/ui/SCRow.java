/*
 * Builds one editable condition row of a value box, a true/false operator box and an AND/OR
 * connector box, filled from a three-element option array or from defaults, and sends every
 * selection change to the owning panel. remove() only takes the boxes off the panel, while
 * clearMem() detaches the listeners and nulls the boxes, so remove() must run first.
 */
package jet.cs.ui;

import guitools.PopComboBox;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.Vector;

import jet.util.AwtTreeIterater;

/**
 * One condition row made of three combo boxes. Each box reports changes to scp and is added to
 * scp.rowPanel when scp.rowPanel exists.
 */
class SCRow implements FocusListener, TextListener {

	static String SEPARATOR = "-------";
	static String AND_LABEL = "AND";
	static String OR_LABEL = "OR";
	static String INSERT_ROW_LABEL = "Insert Row";
	static String DELETE_ROW_LABEL = "Delete Row";
	static String END_LABEL = "End";

	/**
	 * Shared by every row's operator box; the first entry is the default.
	 */
	static Vector opItems = new Vector();
	static {
		opItems.addElement("true");
		opItems.addElement("false");
	}
	
	static Vector moreItems = new Vector();
	static {
		moreItems.addElement(AND_LABEL);
		moreItems.addElement(OR_LABEL);
		moreItems.addElement("-");
		moreItems.addElement(INSERT_ROW_LABEL);
		moreItems.addElement(DELETE_ROW_LABEL);
	}
	
	static Vector valueItems = null;
	public PopComboBox op = new PopComboBox(opItems);
	/**
	 * The constructor replaces this box with one built from its valueItems argument, which shadows
	 * the static field.
	 */
	public PopComboBox value = new PopComboBox(valueItems);
	public PopComboBox more = new PopComboBox(moreItems);
	
	public VBPanel scp = null;
	
	public SCRow(final VBPanel scp, Vector valueItems, String[] optionValue) {
		this.scp = scp;
		value = new PopComboBox(valueItems);
		// The order is value, operator, connector, so a non-null array needs at least three
		// elements.
		if (optionValue != null) {
			value.setText(optionValue[0]);
			op.setText(optionValue[1]);
			more.setText(optionValue[2]);
		} else {
			op.setText((String) opItems.elementAt(0));
			more.setText((String) moreItems.elementAt(0));
		}
		op.addSelChangedListener(scp);
		more.addSelChangedListener(scp);
		value.addSelChangedListener(scp);
		// Typing into a box marks scp changed; the initial texts above do not.
		value.addTextListener(this);
		op.addTextListener(this);
		more.addTextListener(this);
		if (scp.rowPanel!=null){
			scp.rowPanel.add(value);
			scp.rowPanel.add(op);
			scp.rowPanel.add(more);
		}
	}

	public void focusLost(FocusEvent e) {}

	public void clear(){
		value.setText("");
		op.setText("true");
		more.setText(AND_LABEL);
	}

	public void focusGained(FocusEvent e){}
	public void textValueChanged(TextEvent e){
		scp.modified = true;
	}
	
	/**
	 * After this call the boxes are null, so clear() and remove() can no longer be used on this
	 * row.
	 */
	public void clearMem(){
		value.removeSelChangedListener(scp);
		op.removeSelChangedListener(scp);
		more.removeSelChangedListener(scp);
		AwtTreeIterater.clearAwtTree(value);
		value = null;
		AwtTreeIterater.clearAwtTree(op);
		op = null;
		AwtTreeIterater.clearAwtTree(more);
		more = null;
	}
	
	public void remove(){
		if (scp.rowPanel != null){
			scp.rowPanel.remove(value);
			scp.rowPanel.remove(op);
			scp.rowPanel.remove(more);
		}
	}
}
