package jet.controls;

/**
 * A number property of a record; 0 until it is set.
 */
public class JetNumber extends JetProperty {

	private long value;

	public JetNumber(JetSet owner, String name) {
		super(owner, name);
	}

	public long longValue() {
		return value;
	}

	public void set(long value) {
		this.value = value;
	}
}
