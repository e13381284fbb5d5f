package jet.cs;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.FormatStyle;
import java.util.Locale;
import java.util.Vector;

import jet.formula.ParamDesc;

/**
 * A task's parameter. Its value and the values of its list are text in a form that no locale
 * changes: a NUMBER as "1234.5", a DATE as "2024-01-31"; a value of any other type is plain text.
 */
public class Param {
	public static final String NUMBER = "Number";
	public static final String DATE = "Date";

	public String name;
	public String type;
	public String value;
	public String prompt;
	/** The values to choose from; null when the value is typed. */
	public Vector valueList;

	public Param(String name, String type, String value, String prompt, Vector valueList) {
		this.name = name;
		this.type = type;
		this.value = value;
		this.prompt = prompt;
		this.valueList = valueList;
	}

	/**
	 * The parameter as a dialog shows it, its values written for the locale.
	 */
	public static ParamDesc toParamDesc(Param param, Locale locale) {
		Vector list = null;
		if (param.valueList != null) {
			list = new Vector();
			for (int i = 0; i < param.valueList.size(); i++)
				list.addElement(format(param.type, (String) param.valueList.elementAt(i), locale));
		}
		return new ParamDesc(param.name, param.type, param.prompt, list, format(param.type, param.value, locale), locale);
	}

	/**
	 * The parameter a description holds, its values read in the description's locale; a value
	 * that does not read as its type stays as it is.
	 */
	public static Param parseFromParamDescToParam(ParamDesc desc) {
		Vector list = null;
		if (desc.valueList != null) {
			list = new Vector();
			for (int i = 0; i < desc.valueList.size(); i++)
				list.addElement(read(desc.type, (String) desc.valueList.elementAt(i), desc.locale));
		}
		return new Param(desc.name, desc.type, read(desc.type, desc.value, desc.locale), desc.prompt, list);
	}

	private static String read(String type, String text, Locale locale) {
		String value = parse(type, text, locale);
		return value == null ? text : value;
	}

	/**
	 * A value written for the locale; one that is not of its type stays as it is.
	 */
	private static String format(String type, String value, Locale locale) {
		try {
			if (value != null && !value.isEmpty()) {
				if (NUMBER.equals(type))
					return numberFormat(locale).format(new BigDecimal(value));
				if (DATE.equals(type))
					return LocalDate.parse(value).format(dateFormat(locale));
			}
		} catch (RuntimeException e) {
			// not of its type
		}
		return value;
	}

	/**
	 * The value that text written for the locale gives, or null when the text is not of the type.
	 * Null and empty text stay as they are.
	 */
	public static String parse(String type, String text, Locale locale) {
		if (text == null || text.isEmpty())
			return text;
		if (NUMBER.equals(type)) {
			ParsePosition pos = new ParsePosition(0);
			BigDecimal n = (BigDecimal) numberFormat(locale).parse(text, pos);
			return n == null || pos.getIndex() < text.length() ? null : n.toPlainString();
		}
		if (DATE.equals(type)) {
			try {
				return LocalDate.parse(text, dateFormat(locale)).toString();
			} catch (DateTimeParseException e) {
				return null;
			}
		}
		return text;
	}

	private static DecimalFormat numberFormat(Locale locale) {
		DecimalFormat f = (DecimalFormat) NumberFormat.getInstance(locale);
		f.setParseBigDecimal(true);
		f.setMaximumFractionDigits(100);
		return f;
	}

	private static DateTimeFormatter dateFormat(Locale locale) {
		return DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM).withLocale(locale);
	}
}
