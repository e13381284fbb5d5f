package jet.cs.ui;

import java.util.Locale;

import jet.cs.Param;
import jet.formula.ParamDesc;

/**
 * Told by a parameter dialog when an input changes: it reads the text as a value of the
 * parameter's type, written for its locale.
 */
public class GroupParameterChange {
	private Locale locale = Locale.getDefault();

	public void setLocale(Locale locale) {
		this.locale = locale;
	}

	/**
	 * Whether the input's new text is a value of the parameter's type.
	 */
	public boolean parameterChanged(ParamDesc desc, String text) {
		return Param.parse(desc.type, text, locale) != null;
	}
}
