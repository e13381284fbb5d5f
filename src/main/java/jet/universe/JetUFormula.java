package jet.universe;

/**
 * A formula of the catalog: its text refers to fields, parameters, formulas and summaries as
 * @name.
 */
public class JetUFormula extends JetUDBTreeNode {
	private String formula;

	public JetUFormula(String resourceName, String formula) {
		super(resourceName);
		this.formula = formula;
	}

	public String getFormula() {
		return formula;
	}

	public void setFormula(String formula) {
		this.formula = formula;
	}
}
