package jet.controls;

/**
 * A named value of a record; it registers itself with its owner record.
 */
public abstract class JetProperty {

	private final String name;

	protected JetProperty(JetSet owner, String name) {
		this.name = name;
		owner.addProperty(this);
	}
}
