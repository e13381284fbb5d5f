package jet.cs.ui;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Helpers of the client's windows.
 */
public class CSGuiUtil {

	private CSGuiUtil() {
	}

	/**
	 * The date as "yyyy-MM-dd HH:mm:ss" in the time zone; null means the default zone.
	 */
	public static String toDateTimeString(Date d, TimeZone tz) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		if (tz != null) {
			f.setTimeZone(tz);
		}
		return f.format(d);
	}
}
