package jet.cs.util;

/**
 * Keys of a publish task's targets: each holds "true" when the report goes there.
 */
public class APIConst {
	public static final String TAG_TO_VERSION = "jrs.to_version";
	public static final String TAG_TO_DISK = "jrs.to_disk";
	public static final String TAG_TO_MAIL = "jrs.to_mail";
	public static final String TAG_TO_PRINTER = "jrs.to_printer";

	private APIConst() {
	}
}
