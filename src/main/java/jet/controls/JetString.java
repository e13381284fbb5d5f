package jet.controls;

/**
 * A text property of a record; null until it is set.
 */
public class JetString extends JetProperty {

	private String value;

	public JetString(JetSet owner, String name) {
		super(owner, name);
	}

	public String get() {
		return value;
	}

	public void set(String value) {
		this.value = value;
	}
}
