package toolkit.db;

/**
 * What a database accepts in names: the quote character, extra name characters and keywords, and
 * whether tables may carry a qualifier (catalog), an owner (schema) and a correlation name.
 */
public interface SqlSupportInfo {
	String getExtraKeywords();

	String getExtraNameChar();

	String getQualifierSeparator();

	String getQuoteChar();

	boolean isQualifierAtEnd();

	boolean isQualifierAtStart();

	boolean isSupportCorrelation();

	boolean isSupportOwner();

	boolean isSupportQualifier();
}
