package jet.cs;

/**
 * File names made from a template: literal text with fields such as ${date} that are filled in
 * when a result is written.
 */
public class FileNameFromTemplate {

	private FileNameFromTemplate() {
	}

	/**
	 * Whether the template gives a usable file name: each "${" is closed by "}" around a name of
	 * letters, digits and _, and the literal text holds none of \ / : * ? " < > |.
	 */
	public static boolean checkFileNameWithTemplate(String fileName) {
		int i = 0;
		while (i < fileName.length()) {
			if (fileName.startsWith("${", i)) {
				int end = fileName.indexOf('}', i);
				if (end < i + 3) {
					return false;
				}
				for (int k = i + 2; k < end; k++) {
					char c = fileName.charAt(k);
					if (!Character.isLetterOrDigit(c) && c != '_') {
						return false;
					}
				}
				i = end + 1;
			} else {
				char c = fileName.charAt(i++);
				if ("\\/:*?\"<>|".indexOf(c) >= 0 || c < ' ') {
					return false;
				}
			}
		}
		return true;
	}
}
