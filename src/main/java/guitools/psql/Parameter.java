package guitools.psql;

/**
 * A host variable of the conditions (":name"), the value it is replaced with, and whether the
 * value is put in quotes.
 */
public class Parameter {
	private String name, value;
	private boolean quote;

	public Parameter(String name, String value, boolean quote) {
		this.name = name;
		this.value = value;
		this.quote = quote;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public boolean getQuote() {
		return quote;
	}
}
