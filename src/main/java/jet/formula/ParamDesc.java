package jet.formula;

import java.util.Locale;
import java.util.Vector;

/**
 * A parameter as a dialog shows it: its value and the values of its list are text in the
 * description's locale.
 */
public class ParamDesc {
	public String name;
	public String type;
	public String prompt;
	/** The values to choose from; null or empty when the value is typed. */
	public Vector valueList;
	public String value;
	public Locale locale;

	public ParamDesc(String name, String type, String prompt, Vector valueList, String value, Locale locale) {
		this.name = name;
		this.type = type;
		this.prompt = prompt;
		this.valueList = valueList;
		this.value = value;
		this.locale = locale;
	}

	public String getName() {
		return name;
	}
}
