package jet.cs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

import jet.JCliResource;

/**
 * Shared helpers of the client and the server: request keys, text to number and boolean, file
 * names and paths, the display forms of dates, queries and the HTTP Digest hash.
 */
public class CSUtil {

	/** Request and task keys. */
	public static final String TAG_AUTHORIZATION = "jrs.authorization";
	public static final String TAG_AUTH_UID = "jrs.auth_uid";
	public static final String TAG_AUTH_PWD = "jrs.auth_pwd";
	public static final String TAG_PARAM_FILE = "jrs.param_file";
	public static final String TAG_PARAM_PREFIX = "jrs.param$";
	public static final String TAG_SCHD_PROPS = "jrs.schd_props";
	public static final String TAG_TASK_CLASS = "jrs.task_class";
	public static final String TAG_TASK_ID = "jrs.task_id";

	/** Characters a resource node name may not hold. */
	private static final String BAD_NAME_CHARS = "\\/:*?\"<>|";

	/** The display forms of dates on the server (US style); the sortable one sorts as text. */
	private static final String WIN_DATE = "MM/dd/yyyy hh:mm a";
	private static final String WIN_DATE_SEC = "MM/dd/yyyy hh:mm:ss a";
	private static final String WIN_DATE_HEAD = "EEEE, MMMM dd, yyyy hh:mm a";
	private static final String SORTABLE_DATE = "yyyy-MM-dd HH:mm:ss";

	private CSUtil() {
	}

	/**
	 * The encoding of URL text, from the setting jrs.urlEncoding; null when unset (callers then
	 * use 8859_1).
	 */
	public static String getUrlEncoding() {
		return System.getProperty("jrs.urlEncoding");
	}

	/**
	 * The lower-case hex MD5 of a followed by b (b may be null), as HTTP Digest login computes it.
	 */
	public static String getH(String a, String b) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] d = md.digest((b == null ? a : a + b).getBytes("UTF-8"));
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < d.length; i++) {
				sb.append(Character.forDigit((d[i] >> 4) & 0xf, 16));
				sb.append(Character.forDigit(d[i] & 0xf, 16));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The value without one pair of surrounding double quotes.
	 */
	public static String removeQuotes(String s) {
		if (s != null && s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"")) {
			return s.substring(1, s.length() - 1);
		}
		return s;
	}

	public static boolean getBoolean(String value) {
		return getBoolean(value, false);
	}

	/**
	 * "true" in any case is true, any other text false; null or blank gives the default.
	 */
	public static boolean getBoolean(String value, boolean bDefault) {
		if (value == null || value.trim().length() == 0) {
			return bDefault;
		}
		return value.trim().equalsIgnoreCase("true");
	}

	public static int parseInt(String value) {
		return parseInt(value, 0);
	}

	/**
	 * The trimmed value as an int; the default when it is null or not a number.
	 */
	public static int parseInt(String value, int defaultValue) {
		try {
			return Integer.parseInt(value.trim());
		} catch (RuntimeException e) {
			return defaultValue;
		}
	}

	public static long parseLong(String value) {
		return parseLong(value, 0);
	}

	public static long parseLong(String value, int defaultValue) {
		try {
			return Long.parseLong(value.trim());
		} catch (RuntimeException e) {
			return defaultValue;
		}
	}

	/**
	 * A name of the resource tree: not blank and without \ / : * ? " < > |.
	 */
	public static boolean isValidNodeName(String name) {
		if (name == null || name.trim().length() == 0) {
			return false;
		}
		for (int i = 0; i < name.length(); i++) {
			if (BAD_NAME_CHARS.indexOf(name.charAt(i)) >= 0 || name.charAt(i) < ' ') {
				return false;
			}
		}
		return true;
	}

	/** Index of the last / or \ in a path, -1 when there is none. */
	private static int lastSeparator(String path) {
		return Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
	}

	/** Index of the dot of the file name's extension, -1 when it has none. */
	private static int extDot(String fName) {
		int dot = fName.lastIndexOf('.');
		return dot > lastSeparator(fName) ? dot : -1;
	}

	/**
	 * The extension of the file name without its dot; "" when it has none.
	 */
	public static String getExtName(String fName) {
		int dot = extDot(fName);
		return dot < 0 ? "" : fName.substring(dot + 1);
	}

	/**
	 * The path without the extension of its file name, e.g. "a/b.cls" gives "a/b".
	 */
	public static String removeExtName(String fname) {
		int dot = extDot(fname);
		return dot < 0 ? fname : fname.substring(0, dot);
	}

	/**
	 * The file name after the last / or \; null stays null.
	 */
	public static String getFileNameWithoutDir(String fileName) {
		return fileName == null ? null : fileName.substring(lastSeparator(fileName) + 1);
	}

	public static String getFileNameOnly(String fileName) {
		return getFileNameWithoutDir(fileName);
	}

	/**
	 * The file name without its directory and extension, e.g. "a/b.cls" gives "b".
	 */
	public static String getNameWithoutExt(String fileName) {
		return removeExtName(getFileNameWithoutDir(fileName));
	}

	/**
	 * {folder, name} of a path split at its last / or \. The folder is "" when there is none, and
	 * the separator itself for a file at the root.
	 */
	public static String[] getPathAndName(String path) {
		return split(path, lastSeparator(path));
	}

	/**
	 * {folder, name} of a logical path of the resource tree (folders separated by / only).
	 */
	public static String[] getLogicalFolderAndName(String file) {
		return split(file, file.lastIndexOf('/'));
	}

	private static String[] split(String path, int sep) {
		String folder = sep < 0 ? "" : path.substring(0, sep == 0 ? 1 : sep);
		return new String[] {folder, path.substring(sep + 1)};
	}

	/**
	 * The two parts joined with one / between them; a null or empty part gives the other.
	 */
	public static String addURLPath(String basePath, String subPath) {
		if (basePath == null || basePath.length() == 0) {
			return subPath;
		}
		if (subPath == null || subPath.length() == 0) {
			return basePath;
		}
		boolean slash1 = basePath.endsWith("/");
		boolean slash2 = subPath.startsWith("/");
		if (slash1 && slash2) {
			return basePath + subPath.substring(1);
		}
		return slash1 || slash2 ? basePath + subPath : basePath + "/" + subPath;
	}

	public static String addUrlPaths(String url1, String url2) {
		return addURLPath(url1, url2);
	}

	/**
	 * The absolute, normalized path of file; a relative file is taken in the folder base.
	 */
	public static String convertToAbsPath(File file, File base) {
		File f = file.isAbsolute() ? file : new File(base, file.getPath());
		return f.toPath().toAbsolutePath().normalize().toString();
	}

	public static boolean isReportFile(String path) {
		return path != null && path.toLowerCase().endsWith(".cls");
	}

	public static boolean isCatalogFile(String fileName) {
		return fileName != null && fileName.toLowerCase().endsWith(".cat");
	}

	/**
	 * The files beside a report that share its name: {other files, folders}, as File.
	 */
	public static Vector[] getRptRelatedFiles(String rptFileName) throws SecurityException {
		File rpt = new File(rptFileName);
		String name = getNameWithoutExt(rptFileName);
		Vector files = new Vector();
		Vector dirs = new Vector();
		File[] list = rpt.getAbsoluteFile().getParentFile().listFiles();
		for (int i = 0; list != null && i < list.length; i++) {
			File f = list[i];
			if (!f.getName().equals(rpt.getName()) && getNameWithoutExt(f.getName()).equals(name)) {
				(f.isDirectory() ? dirs : files).addElement(f);
			}
		}
		return new Vector[] {files, dirs};
	}

	/**
	 * The file's text in the default encoding; null when it cannot be read.
	 */
	public static String writeFileToString(File file) {
		try {
			return new String(Files.readAllBytes(file.toPath()));
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Deletes the file or folder at the path with all it holds.
	 */
	public static void deleteUploadedFiles(String path) throws SecurityException {
		delete(new File(path));
	}

	private static void delete(File f) {
		File[] list = f.listFiles();
		for (int i = 0; list != null && i < list.length; i++) {
			delete(list[i]);
		}
		f.delete();
	}

	private static String format(String pattern, Date d) {
		return new SimpleDateFormat(pattern, Locale.US).format(d);
	}

	public static String getWinDate(Date d) {
		return format(WIN_DATE, d);
	}

	public static String getWinDateWithSec(Date d) {
		return format(WIN_DATE_SEC, d);
	}

	/** The long form shown in page headings. */
	public static String getWinDateInHead(Date d) {
		return format(WIN_DATE_HEAD, d);
	}

	public static String getSortableWinDate(Date d) {
		return format(SORTABLE_DATE, d);
	}

	public static String getDefaultTimeZone() {
		return TimeZone.getDefault().getID();
	}

	/**
	 * A span of milliseconds as hours:minutes:seconds, e.g. 3723000 gives "1:02:03".
	 */
	public static String getTimeElapseString(long time) {
		long s = time / 1000;
		return (s / 3600) + ":" + two(s / 60 % 60) + ":" + two(s % 60);
	}

	private static String two(long n) {
		return n < 10 ? "0" + n : String.valueOf(n);
	}

	/**
	 * The text of a launch type: 0 run on demand, 1 scheduled; other types give their number.
	 */
	public static String getLaunchTypeString(int launchType) {
		return launchType == 0 || launchType == 1 ? JCliResource.getMessage("CS_LAUNCH_" + launchType)
				: String.valueOf(launchType);
	}

	private static String urlEncoding() {
		return getUrlEncoding() == null ? "8859_1" : getUrlEncoding();
	}

	/**
	 * A URL query ("a=1&b=x%20y") as properties, names and values URL-decoded; a name without =
	 * gets "". Null gives no properties.
	 */
	public static Properties parseQuery(String query) {
		Properties p = new Properties();
		StringTokenizer st = new StringTokenizer(query == null ? "" : query, "&");
		try {
			while (st.hasMoreTokens()) {
				String pair = st.nextToken();
				int eq = pair.indexOf('=');
				String name = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				p.put(URLDecoder.decode(name, urlEncoding()), URLDecoder.decode(value, urlEncoding()));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException(e);
		}
		return p;
	}

	/**
	 * Parameter values posted as a URL-encoded form body, read like a query.
	 */
	public static Hashtable parseParamValues(InputStream is) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		is.transferTo(out);
		return parseQuery(out.toString("8859_1").trim());
	}

	/**
	 * "name=value" elements as a URL-encoded query ("a=1&b=x+y"); an element without = is encoded
	 * whole.
	 */
	public static String VectorToURLEncodedString(Vector vec) {
		StringBuffer sb = new StringBuffer();
		try {
			for (int i = 0; i < vec.size(); i++) {
				String s = String.valueOf(vec.elementAt(i));
				int eq = s.indexOf('=');
				if (i > 0) {
					sb.append('&');
				}
				if (eq < 0) {
					sb.append(URLEncoder.encode(s, urlEncoding()));
				} else {
					sb.append(URLEncoder.encode(s.substring(0, eq), urlEncoding())).append('=')
							.append(URLEncoder.encode(s.substring(eq + 1), urlEncoding()));
				}
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException(e);
		}
		return sb.toString();
	}
}
