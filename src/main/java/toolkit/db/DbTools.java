package toolkit.db;

/**
 * Helpers for writing SQL text: quoting names and strings, negating operators, naming tables.
 */
public class DbTools {
	private static final String KEYWORDS = ",ALL,AND,AS,ASC,BETWEEN,BY,CASE,DATE,DELETE,DESC,DISTINCT,ELSE,END,"
		+ "EXISTS,FROM,FULL,GROUP,HAVING,IN,INNER,INSERT,INTO,IS,JOIN,LEFT,LIKE,NOT,NULL,ON,OR,ORDER,OUTER,RIGHT,"
		+ "SELECT,SET,TABLE,THEN,TIME,TIMESTAMP,UNION,UPDATE,USER,VALUES,WHEN,WHERE,";

	/**
	 * Pairs of an operator and its negation.
	 */
	private static final String[][] NOT_OPS = { { "=", "<>" }, { "<", ">=" }, { ">", "<=" }, { "like", "not like" },
		{ "in", "not in" }, { "between", "not between" }, { "exists", "not exists" }, { "is null", "is not null" } };

	/**
	 * The name in quoteChar quotes (inner quotes doubled) when it is a keyword (standard or one of
	 * the comma-separated extraKeywords), does not start with a letter, or holds a character other
	 * than letters, digits, '_' and extraNameChar. A null, empty or already quoted name, or a
	 * blank quoteChar, gives the name as is.
	 */
	public static String quotedWhenNeed(String name, String extraNameChar, String quoteChar, String extraKeywords) {
		if (name == null || name.length() == 0 || quoteChar == null || quoteChar.trim().length() == 0
			|| name.startsWith(quoteChar))
			return name;
		boolean need = !Character.isLetter(name.charAt(0));
		for (int i = 0; i < name.length() && !need; i++) {
			char c = name.charAt(i);
			need = !(Character.isLetterOrDigit(c) || c == '_' || (extraNameChar != null && extraNameChar.indexOf(c) >= 0));
		}
		String word = "," + name.toUpperCase() + ",";
		String extra = extraKeywords == null ? "" : "," + extraKeywords.toUpperCase().replace(" ", "") + ",";
		if (need || KEYWORDS.indexOf(word) >= 0 || extra.indexOf(word) >= 0)
			return quoteChar + name.replace(quoteChar, quoteChar + quoteChar) + quoteChar;
		return name;
	}

	/**
	 * The operator that negates op ("=" and "<>", "like" and "not like", ...), else "not " + op.
	 */
	public static String getNotOperator(String op) {
		for (int i = 0; i < NOT_OPS.length; i++) {
			if (NOT_OPS[i][0].equalsIgnoreCase(op))
				return NOT_OPS[i][1];
			if (NOT_OPS[i][1].equalsIgnoreCase(op))
				return NOT_OPS[i][0];
		}
		return "not " + op;
	}

	/**
	 * An SQL string literal: the text in single quotes, inner quotes doubled.
	 */
	public static String makeQuotedString(String s) {
		return "'" + (s == null ? "" : s.replace("'", "''")) + "'";
	}

	/**
	 * The correlation name for the idx-th table of a query: the name's first character, lower
	 * case, and idx ("c1" for the first table CUSTOMERS). Null for a null or empty name.
	 */
	public static String getCorrelationNameOfTable(int idx, String name) {
		if (name == null || name.length() == 0)
			return null;
		return Character.toLowerCase(name.charAt(0)) + String.valueOf(idx);
	}
}
