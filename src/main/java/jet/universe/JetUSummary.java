package jet.universe;

/**
 * A summary: a formula that aggregates, such as Sum(@Amount).
 */
public class JetUSummary extends JetUFormula {
	public JetUSummary(String resourceName, String formula) {
		super(resourceName, formula);
	}
}
