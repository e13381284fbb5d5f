package jet.controls;

/**
 * A true/false property of a record; false until it is set.
 */
public class JetBoolean extends JetProperty {

	private boolean value;

	public JetBoolean(JetSet owner, String name) {
		super(owner, name);
	}

	public boolean get() {
		return value;
	}

	public void set(boolean value) {
		this.value = value;
	}
}
