package guitools.psql;

import java.sql.Types;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import toolkit.db.DbTools;

/**
 * Reads condition cells: normalizes a cell for its column's type and finds its host variables
 * (":name"). The word functions split a condition into parameter marks, spaces and words, the way
 * QBE.getVariablesValueClause walks it.
 */
public class CriterWord {
	private static final String[] OPERATORS = { "<=", ">=", "<>", "!=", "=", "<", ">" };
	private static final String[] PREDICATES = { "like", "in", "between", "is", "not", "exists" };
	private static final Pattern VARIABLE = Pattern.compile("'[^']*'|(?<!:):([A-Za-z_]\\w*)");

	/**
	 * The cell as a predicate on the column: a leading comparison operator is kept ("=" is put in
	 * front when there is none) and a value for a character or date/time column is quoted, unless
	 * it is already quoted, a parameter or in parentheses. A cell that starts with LIKE, IN,
	 * BETWEEN, IS, NOT or EXISTS is kept as typed. "5" gives "= 5"; "smith" on a VARCHAR column
	 * gives "= 'smith'".
	 */
	public static String getResult(String text, int type) {
		String t = text.trim(), lower = t.toLowerCase();
		for (int i = 0; i < PREDICATES.length; i++) {
			if ((lower + " ").startsWith(PREDICATES[i] + " ") || lower.startsWith(PREDICATES[i] + "("))
				return t;
		}
		String op = "=";
		for (int i = 0; i < OPERATORS.length; i++) {
			if (t.startsWith(OPERATORS[i])) {
				op = OPERATORS[i];
				t = t.substring(op.length()).trim();
				break;
			}
		}
		if (isQuotedType(type) && t.length() > 0 && "':(".indexOf(t.charAt(0)) < 0)
			t = DbTools.makeQuotedString(t);
		return op + " " + t;
	}

	static boolean isQuotedType(int type) {
		switch (type) {
			case Types.CHAR :
			case Types.VARCHAR :
			case Types.LONGVARCHAR :
			case Types.NCHAR :
			case Types.NVARCHAR :
			case Types.LONGNVARCHAR :
			case Types.DATE :
			case Types.TIME :
			case Types.TIMESTAMP :
				return true;
		}
		return false;
	}

	/**
	 * The host variables of a condition, once each, with empty values; marks inside string
	 * literals and "::" casts do not count.
	 */
	public static Vector getVariables(String text) {
		Vector v = new Vector(), names = new Vector();
		Matcher m = VARIABLE.matcher(text);
		while (m.find()) {
			if (m.group(1) != null && !names.contains(m.group(1))) {
				names.addElement(m.group(1));
				v.addElement(new Parameter(m.group(1), "", false));
			}
		}
		return v;
	}

	/**
	 * The length of a leading parameter mark: 1 for ":", 2 for the cast "::", else 0.
	 */
	public static int getOtherSign(String s) {
		return s.startsWith("::") ? 2 : s.startsWith(":") ? 1 : 0;
	}

	/**
	 * The number of leading white-space characters.
	 */
	public static int skipSpace(String s) {
		int i = 0;
		while (i < s.length() && Character.isWhitespace(s.charAt(i)))
			i++;
		return i;
	}

	/**
	 * The leading word: a string literal up to its closing quote, a run of letters, digits and
	 * '_', or a run of other characters up to a space, quote, ':' or letter. Empty only when the
	 * text is empty or starts with a space or ':'.
	 */
	public static String getLetterString(String s) {
		int i = 0, n = s.length();
		if (n > 0 && s.charAt(0) == '\'') {
			i = s.indexOf('\'', 1);
			return i < 0 ? s : s.substring(0, i + 1);
		}
		if (n > 0 && isWordChar(s.charAt(0))) {
			while (i < n && isWordChar(s.charAt(i)))
				i++;
		} else {
			while (i < n && !isWordChar(s.charAt(i)) && !Character.isWhitespace(s.charAt(i)) && ":'".indexOf(s.charAt(i)) < 0)
				i++;
		}
		return s.substring(0, i);
	}

	private static boolean isWordChar(char c) {
		return Character.isLetterOrDigit(c) || c == '_';
	}

	/**
	 * The parameter name when a single ':' mark (markLength 1) is followed by a name, else null. The
	 * mark and the rest of the condition do not change the answer.
	 */
	public static String getAnalizedSignString(int markLength, String mark, String text, String rest) {
		if (markLength == 1 && text.length() > 0 && (Character.isLetter(text.charAt(0)) || text.charAt(0) == '_'))
			return text;
		return null;
	}
}
