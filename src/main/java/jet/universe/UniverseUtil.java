package jet.universe;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Carries a renamed object's new name into the catalog texts that refer to it as @name.
 */
public class UniverseUtil {
	/**
	 * The text with its references @oldName (ignoring case, not followed by a letter, digit or _)
	 * made @newName.
	 */
	private static String replace(String text, String oldName, String newName) {
		if (text == null)
			return null;
		Pattern p = Pattern.compile("@" + Pattern.quote(oldName) + "(?!\\w)", Pattern.CASE_INSENSITIVE);
		return p.matcher(text).replaceAll(Matcher.quoteReplacement("@" + newName));
	}

	/**
	 * Makes the formulas' (or summaries') references to oldName refer to newName.
	 */
	public static void replaceMappedName(JetUFormula[] formulas, String oldName, String newName) {
		for (int i = 0; i < formulas.length; i++)
			formulas[i].setFormula(replace(formulas[i].getFormula(), oldName, newName));
	}

	/**
	 * Makes the where portions' references to oldName refer to newName.
	 */
	public static void replaceMappingName(JetUWherePortion[] wherePortions, String oldName, String newName) {
		for (int i = 0; i < wherePortions.length; i++)
			wherePortions[i].setCondition(replace(wherePortions[i].getCondition(), oldName, newName));
	}
}
