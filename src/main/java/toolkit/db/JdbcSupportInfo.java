package toolkit.db;

/**
 * The support info used when the caller gives none: plain SQL names quoted with '"', owners
 * before the table name, no qualifiers and no generated correlation names. A caller that knows
 * its database sets the fields in a subclass.
 */
public class JdbcSupportInfo implements SqlSupportInfo {
	protected String extraKeywords = "", extraNameChar = "", quoteChar = "\"", qualifierSeparator = ".";
	protected boolean qualifierAtStart = true, qualifierAtEnd = false;
	protected boolean supportQualifier = false, supportOwner = true, supportCorrelation = false;

	public String getExtraKeywords() {
		return extraKeywords;
	}

	public String getExtraNameChar() {
		return extraNameChar;
	}

	public String getQualifierSeparator() {
		return qualifierSeparator;
	}

	public String getQuoteChar() {
		return quoteChar;
	}

	public boolean isQualifierAtEnd() {
		return qualifierAtEnd;
	}

	public boolean isQualifierAtStart() {
		return qualifierAtStart;
	}

	public boolean isSupportCorrelation() {
		return supportCorrelation;
	}

	public boolean isSupportOwner() {
		return supportOwner;
	}

	public boolean isSupportQualifier() {
		return supportQualifier;
	}
}
