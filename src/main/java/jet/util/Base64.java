package jet.util;

public class Base64 {
	/**
	 * The bytes of Base64 text; characters outside the alphabet are skipped.
	 */
	public static byte[] decode(String s) {
		return java.util.Base64.getMimeDecoder().decode(s);
	}
}
