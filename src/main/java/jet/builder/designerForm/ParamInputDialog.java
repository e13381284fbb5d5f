package jet.builder.designerForm;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.TreeSet;
import java.util.Vector;

import jet.cs.Param;
import jet.cs.ui.GroupParameterChange;
import jet.formula.ParamDesc;

/**
 * Asks for the values of parameters: one labelled input per description (a choice when it has a
 * value list, else a text field that turns pink while its text is not of the parameter's type),
 * in the order of their names. OK writes the inputs into the descriptions' value, Default first
 * fills them from the defaults (Params, matched by name), Cancel and closing the window leave the
 * descriptions as they are; each of the three closes the dialog. Help calls onClickHelp().
 */
public class ParamInputDialog extends Dialog implements ActionListener, TextListener {
	private Hashtable paramDescs;
	private Vector defaults;
	private Locale locale;
	private GroupParameterChange change;
	private Hashtable inputs = new Hashtable();
	private Button ok = new Button("OK"), def = new Button("Default"), cancel = new Button("Cancel"), help = new Button("Help");
	private boolean isOk = false, isDefault = false;

	public ParamInputDialog(Frame f, Hashtable paramDescs, boolean modal, Vector defaults, Locale locale, GroupParameterChange change) {
		super(f, modal);
		this.paramDescs = paramDescs;
		this.defaults = defaults;
		this.locale = locale;
		this.change = change;
		Panel fields = new Panel(new GridLayout(0, 2, 4, 4));
		Iterator names = new TreeSet(paramDescs.keySet()).iterator();
		while (names.hasNext()) {
			ParamDesc desc = (ParamDesc) paramDescs.get(names.next());
			Component input;
			if (desc.valueList != null && !desc.valueList.isEmpty()) {
				Choice c = new Choice();
				for (int i = 0; i < desc.valueList.size(); i++)
					c.add((String) desc.valueList.elementAt(i));
				input = c;
			} else {
				input = new TextField(20);
				((TextField) input).addTextListener(this);
			}
			input.setName(desc.getName());
			setText(input, desc.value);
			inputs.put(desc.getName(), input);
			fields.add(new Label(desc.prompt == null || desc.prompt.isEmpty() ? desc.getName() : desc.prompt));
			fields.add(input);
		}
		Panel buttons = new Panel();
		Button[] bs = { ok, def, cancel, help };
		for (int i = 0; i < bs.length; i++) {
			bs[i].addActionListener(this);
			buttons.add(bs[i]);
		}
		add(fields, BorderLayout.CENTER);
		add(buttons, BorderLayout.SOUTH);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				dispose();
			}
		});
		pack();
		setLocationRelativeTo(f);
	}

	private static String getText(Component input) {
		return input instanceof Choice ? ((Choice) input).getSelectedItem() : ((TextField) input).getText();
	}

	private static void setText(Component input, String s) {
		if (input instanceof Choice)
			((Choice) input).select(s == null ? "" : s);
		else
			((TextField) input).setText(s == null ? "" : s);
	}

	public void textValueChanged(TextEvent e) {
		TextField input = (TextField) e.getSource();
		boolean valid = change.parameterChanged((ParamDesc) paramDescs.get(input.getName()), input.getText());
		input.setBackground(valid ? SystemColor.text : Color.pink);
	}

	public void actionPerformed(ActionEvent e) {
		Object src = e.getSource();
		if (src == help) {
			onClickHelp();
			return;
		}
		if (src == def) {
			for (int i = 0; defaults != null && i < defaults.size(); i++) {
				Param p = (Param) defaults.elementAt(i);
				Component input = (Component) inputs.get(p.name);
				if (input != null)
					setText(input, Param.toParamDesc(p, locale).value);
			}
		}
		if (src != cancel) {
			Enumeration names = inputs.keys();
			while (names.hasMoreElements()) {
				String name = (String) names.nextElement();
				((ParamDesc) paramDescs.get(name)).value = getText((Component) inputs.get(name));
			}
		}
		isOk = src == ok;
		isDefault = src == def;
		dispose();
	}

	/**
	 * Called by Help; shows no help here.
	 */
	protected void onClickHelp() {
	}

	public boolean isOk() {
		return isOk;
	}

	public boolean isDefault() {
		return isDefault;
	}

	public Hashtable getParamDescs() {
		return paramDescs;
	}
}
