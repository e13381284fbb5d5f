package jet.util;

/**
 * The text encodings offered to users, as {name, description} rows.
 */
public class EncodingSupport {

	public static String[][] encodings = {
		{"UTF-8", "Unicode (UTF-8)"},
		{"UTF-16", "Unicode (UTF-16)"},
		{"ISO-8859-1", "Western European (ISO-8859-1)"},
		{"windows-1252", "Western European (Windows)"},
		{"ISO-8859-2", "Central European (ISO-8859-2)"},
		{"windows-1251", "Cyrillic (Windows)"},
		{"KOI8-R", "Cyrillic (KOI8-R)"},
		{"Shift_JIS", "Japanese (Shift_JIS)"},
		{"EUC-JP", "Japanese (EUC-JP)"},
		{"EUC-KR", "Korean (EUC-KR)"},
		{"GBK", "Simplified Chinese (GBK)"},
		{"Big5", "Traditional Chinese (Big5)"},
		{"US-ASCII", "US-ASCII"},
	};

	private EncodingSupport() {
	}

	public static String[] getSupportedEncodingNames() {
		return column(0);
	}

	public static String[] getSupportedEncodingDescriptions() {
		return column(1);
	}

	/** The description of an encoding name (any case); null when it is not in the table. */
	public static String getEncodingDescriptionByName(String name) {
		return lookUp(0, name);
	}

	/** The name of an encoding description; null when it is not in the table. */
	public static String getEncodingNameByDescription(String desc) {
		return lookUp(1, desc);
	}

	private static String[] column(int col) {
		String[] names = new String[encodings.length];
		for (int i = 0; i < encodings.length; i++) {
			names[i] = encodings[i][col];
		}
		return names;
	}

	private static String lookUp(int col, String value) {
		for (int i = 0; i < encodings.length; i++) {
			if (encodings[i][col].equalsIgnoreCase(value)) {
				return encodings[i][1 - col];
			}
		}
		return null;
	}
}
