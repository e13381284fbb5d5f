/*
 * Gathers static helpers for scheduling and report code, and most of them pass straight through to
 * CSUtil, EncodingSupport and the mail classes. Its own logic covers HTML escaping, a
 * case-insensitive in-place sort of string tables, a simple e-mail shape check and a display
 * string for publish-report tasks. It also holds a class-wide temporary value map that callers
 * fill, read and clear by key.
 */
package jet.cs.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;
import java.util.Hashtable;
import java.util.Properties;
import java.util.TimeZone;
import java.util.Vector;

import jet.JCliResource;
import jet.cs.CSMail;
import jet.cs.CSUtil;
import jet.cs.CustomTaskManager;
import jet.cs.FileNameFromTemplate;
import jet.cs.JRMail;
import jet.cs.QuickSort;
import jet.cs.ui.CSGuiUtil;
import jet.util.EncodingSupport;

public class APIUtil {

	/**
	 * 将邮件属性转换为JR邮件的属性
	 * @param prop	邮件属性
	 */
	public static void transferJRMailProperties(Properties prop) {
		// A one-element list lets the list-based mail conversion handle a single mail, with prop
		// used as both source and target.
		Vector mails = new Vector(1);
		mails.addElement(new JRMail(prop));
		CSMail.toProperties(mails, prop);
	}

	public static void putTempValueToHt(String key, String value) {
		// Pairs with a null key or value are dropped because Hashtable rejects nulls.
		if (key != null && value != null) {
			tempValues.put(key, value);
		}
	}

	public static String getDisplayNameOfTask(String taskClass) {
		// Any failure in the lookup yields null, so null covers both unknown and failing task
		// classes.
		try {
			return CustomTaskManager.getDisplayName(taskClass);
		} catch (Exception e) {
			return null;
		}
	}

	public static int parseInt(String value) {
		return CSUtil.parseInt(value);
	}

	public static int parseInt(String value, int defaultValue) {
		return CSUtil.parseInt(value, defaultValue);
	}

	public static String escapeHtmlSpecialChars(String input) {
		// Null and empty input are returned unchanged.
		if (input == null || input.length() == 0) {
			return input;
		}
		StringBuffer output = new StringBuffer();
		boolean bConvert = false;
		for (int i = 0, isize = input.length(); i < isize; i++) {
			char c = input.charAt(i);
			switch (c) {
				case '&' :
					output.append("&amp;");
					bConvert = true;
					break;
				case '<' :
					output.append("&lt;");
					bConvert = true;
					break;
				case '>' :
					output.append("&gt;");
					bConvert = true;
					break;
				case '"' :
					output.append("&quot;");
					bConvert = true;
					break;
				default :
					output.append(c);
			}
		}
		// When nothing needed escaping, the original instance is returned rather than an equal
		// copy. For example, "a<b" becomes "a&lt;b".
		if (bConvert) {
			return output.toString();
		}
		return input;
	}

	public static long parseLong(String value) {
		return CSUtil.parseLong(value);
	}

	public static long parseLong(String value, int defaultValue) {
		return CSUtil.parseLong(value, defaultValue);
	}

	public static String getStackTraceString(Throwable e) {
		StringWriter sw = new StringWriter();
		// A null throwable gives an empty string.
		if (e != null) {
			e.printStackTrace(new PrintWriter(sw));
		}
		return sw.toString();
	}

	public static String getTimeElapseString(long time) {
		return CSUtil.getTimeElapseString(time);
	}

	public static String addUrlPaths(String basePath, String subPath) {
		return CSUtil.addURLPath(basePath, subPath);
	}

	public static String VectorToURLEncodedString(Vector vec) {
		return CSUtil.VectorToURLEncodedString(vec);
	}

	/**
	 * 移除文件的扩展名
	 * @param fname
	 * @return
	 */
	public static String removeExtName(String fname) {
		return CSUtil.removeExtName(fname);
	}

	/**
	 * 由编码描述获得编码名
	 * @param desc
	 * @return
	 */
	public static String getEncodingNameByDescription(String desc) {
		return EncodingSupport.getEncodingNameByDescription(desc);
	}

	public static String getPublishRptTaskDisplayName(Hashtable h) {
		String taskDetail;
		// Only publish-report tasks get a description, and any other class yields null. Enabled
		// targets are joined in the order version, disk, mail, printer, so TO_DISK and TO_MAIL set
		// to true give the CS_MSG_204 text, a comma and a space, then the CS_MSG_205 text. With no
		// target set, the result is an empty string.
		if (((String) h.get(CSUtil.TAG_TASK_CLASS)).equals("jet.server.schedule.jrtasks.PublishRptTask")) {
			taskDetail = "";
			if (CSUtil.getBoolean((String) h.get(APIConst.TAG_TO_VERSION), false))
				taskDetail = JCliResource.getMessage("CS_MSG_203");
			if (CSUtil.getBoolean((String) h.get(APIConst.TAG_TO_DISK), false)) {
				// The starting value is the empty literal itself, so this reference check is true
				// only after taskDetail has been reassigned, which keeps a separator from leading
				// the string.
				if (taskDetail != "")
					taskDetail = taskDetail + ", ";
				taskDetail = taskDetail + JCliResource.getMessage("CS_MSG_204");
			}
			if (CSUtil.getBoolean((String) h.get(APIConst.TAG_TO_MAIL), false)) {
				if (taskDetail != "")
					taskDetail = taskDetail + ", ";
				taskDetail = taskDetail + JCliResource.getMessage("CS_MSG_205");
			}
			if (CSUtil.getBoolean((String) h.get(APIConst.TAG_TO_PRINTER), false)) {
				if (taskDetail != "")
					taskDetail = taskDetail + ", ";
				taskDetail = taskDetail + JCliResource.getMessage("CS_MSG_206");
			}
		} else {
			taskDetail = null;
		}
		return taskDetail;
	}

	public static boolean isValidNodeName(String name) {
		return CSUtil.isValidNodeName(name);
	}

	public static boolean checkFileNameWithTemplate(String fileName) {
		// Null or blank names fail without reaching the template check.
		if (fileName != null && fileName.trim().length() > 0) {
			return FileNameFromTemplate.checkFileNameWithTemplate(fileName);
		} else {
			return false;
		}
	}

	public static int[] getYearMonthDate(Date date) {
		// Date counts its year from 1900 and its month from 0, so both are shifted, and a month
		// value of 0 becomes 1. These getters read the date in the default time zone.
		int[] ymd = {-1, -1, -1};
		ymd[0] = date.getYear() + 1900;
		ymd[1] = date.getMonth() + 1;
		ymd[2] = date.getDate();
		return ymd;
	}

	public static String[] getPathAndName(String path) {
		return CSUtil.getPathAndName(path);
	}

	public static String[] getLogicalFolderAndName(String file) {
		return CSUtil.getLogicalFolderAndName(file);
	}

	public static Object getTempValueFromHt(String key) {
		return tempValues.get(key);
	}

	public static String getDefaultTimeZone() {
		return CSUtil.getDefaultTimeZone();
	}

	public static String toWinDateStringShowing(Date date) {
		return CSUtil.getWinDateInHead(date);
	}

	public static Properties parseQuery(String query) {
		return CSUtil.parseQuery(query);
	}

	/**
	 * 删除上传的文件
	 * @param path
	 */
	public static void deleteDirectory(String path) throws SecurityException {
		CSUtil.deleteUploadedFiles(path);
	}

	public static String getNameWithoutExt(String resultFile) {
		return CSUtil.getNameWithoutExt(resultFile);
	}

	public static String[] getSupportedEncodingDescriptions() {
		return EncodingSupport.getSupportedEncodingDescriptions();
	}

	/**
	 * 返回系统支持的编码类型名
	 * @return
	 */
	public static String[] getSupportedEncodingNames() {
		return EncodingSupport.getSupportedEncodingNames();
	}

	/**
	 * 将Date转化特定风格的字符串
	 */
	public static String toDateTimeString(Date d, TimeZone tz) {
		return CSGuiUtil.toDateTimeString(d, tz);
	}

	/**
	 * Not instantiable, since every member is static.
	 */
	private APIUtil() {
	}

	/**
	 * Shared by every caller of this class, and entries stay until removeTempValueInHt removes
	 * them.
	 */
	private static Hashtable tempValues = new Hashtable();

	public static String toWinDateString(Date d) {
		return CSUtil.getWinDate(d);
	}

	/**
	 * 格式化生成可排序的日期字符串
	 * @param d
	 * @return
	 */
	public static String toSortableWinDateString(Date d) {
		return CSUtil.getSortableWinDate(d);
	}

	public static String toWinDateSecondString(Date d) {
		return CSUtil.getWinDateWithSec(d);
	}

	public static String getLaunchTypeString(int launchType) {
		return CSUtil.getLaunchTypeString(launchType);
	}

	public static String convertToAbsPath(File file, File base) {
		return CSUtil.convertToAbsPath(file, base);
	}

	public static String writeFileToString(File compiledReportDesign) {
		return CSUtil.writeFileToString(compiledReportDesign);
	}

	public static boolean isReportFile(String path) {
		return CSUtil.isReportFile(path);
	}

	public static String getFileNameWithoutDir(String fileName) {
		return CSUtil.getFileNameWithoutDir(fileName);
	}

	public static boolean isCatalogFile(String fileName) {
		return CSUtil.isCatalogFile(fileName);
	}

	public static Hashtable parseParamValues(InputStream is) throws IOException {
		return CSUtil.parseParamValues(is);
	}

	/**
	 * 由编码名获得编码描述
	 * @param encodingName
	 * @return
	 */
	public static String getEncodingDescriptionByName(String encodingName) {
		return EncodingSupport.getEncodingDescriptionByName(encodingName);
	}

	public static Properties makeMailProperty(Properties p, boolean isCsMail) {
		Vector mails = new Vector(1);
		// The flag picks either a plain CSMail or its JRMail subclass before the same one-element
		// list conversion.
		CSMail mail = isCsMail ? new CSMail(p) : new JRMail(p);
		mails.addElement(mail);
		return CSMail.toProperties(mails, p);
	}

	public static Vector sortAsCol(Vector v, Vector colV, boolean ascending) {
		return QuickSort.sort(v, colV, ascending);
	}

	/*-----------------------------------------------
	 * Purpose: Sort a 2d array by order of a column *
	 * Accepts: table -- 2d array of data being      *
	 *                   sorted by column            *
	 *          colnum -- number of col. to base     *
	 *                    sort on (begin with 0)     *
	 *          Asc -- 0 for ascending, 1 for        *
	 *                descending order.              *
	 * Returns: table sorted properly				 *
	 * -----------------------------------------------
	*/
	public static String[][] sortAsCol(String[][] table, int colnum, int Asc) {
		// Quicksort without recursion: si is an explicit stack of [lo, hi] ranges still to sort,
		// seeded with the whole table. Rows are swapped in place as whole arrays, column values
		// are compared in lower case, and the same array is returned. Tables under two rows come
		// back untouched, and so does any table when Asc is neither 0 nor 1.
		int tablesize = table.length;
		if (tablesize < 2)
			return table;
		int[][] si = new int[tablesize / 2][2];

		String[] temp;
		String pivot;

		si[0][0] = 0;
		si[0][1] = tablesize - 1;

		int i = 0, index = 0, lo = 0, hi = 0, j = 0, k = 0;

		if (Asc == 0) { // SORT ASCENDING
			while (index >= 0) {
				i = lo = si[index][0];
				// Pops the top range, and index falls to -1 when the stack is empty, which ends
				// the loop.
				j = hi = si[index--][1];
				if (lo < hi) { // do quicksort
					// The middle row's value is the pivot. Example for column values b, A, c: the
					// pivot is a, b and A swap to give A, b, c, and only the range [1, 2] is
					// pushed; sorting that range with pivot b moves nothing.
					pivot = table[(lo + hi) / 2][colnum].toLowerCase();
					while (i <= j) {
						// The i < hi and j > lo bounds keep both scans inside the current range.
						while ((i < hi) && (table[i][colnum].toLowerCase().compareTo(pivot) < 0))
							i++;
						while ((j > lo) && (table[j][colnum].toLowerCase().compareTo(pivot) > 0))
							j--;
						if (i <= j) { // switch 
							temp = table[i];
							table[i++] = table[j];
							table[j--] = temp;
						}
					}
					// Only ranges holding at least two rows are pushed.
					if (lo < j) { // stack left partition
						k = ++index;				
						si[k][0] = lo;
						si[k][1] = j;
					}
					if (i < hi) { // stack right partition
						k = ++index;
						si[k][0] = i;
						si[k][1] = hi;
					}
				} // end if
			} // end while
		} // end if

		else if (Asc == 1) { // Sort DESCENDING
			while (index >= 0) { 
				i = lo = si[index][0];
				j = hi = si[index--][1];
				if (lo < hi) { // do quicksort
					pivot = table[(lo + hi) / 2][colnum].toLowerCase();
					while (i <= j) {
						// Same partitioning with both comparisons reversed, so larger values move
						// to the front.
						while ((i < hi) && (table[i][colnum].toLowerCase().compareTo(pivot) > 0))
							i++;
						while ((j > lo) && (table[j][colnum].toLowerCase().compareTo(pivot) < 0))
							j--;
						if (i <= j) { // switch 
							temp = table[i];
							table[i++] = table[j];
							table[j--] = temp;
						}
					}
					if (lo < j) { // stack left partition
						k = ++index;
						si[k][0] = lo;
						si[k][1] = j;
					}
					if (i < hi) { // stack right partition
						k = ++index;
						si[k][0] = i;
						si[k][1] = hi;
					}
				} // end if
			} // end while
		}
		return table;
	}

	public static Vector[] getRptRelatedFiles(String rptFileName) throws SecurityException {
		return CSUtil.getRptRelatedFiles(rptFileName);
	}

	public static boolean getBoolean(String value) {
		return CSUtil.getBoolean(value);
	}

	public static boolean getBoolean(String value, boolean bDefault) {
		return CSUtil.getBoolean(value, bDefault);
	}

	/**
	 * 返回系统支持的编码类型名组
	 * @return
	 */
	public static String[][] getSupportedEncodings() {
		// Returns the shared array itself, so any change the caller makes is seen by every later
		// caller.
		return EncodingSupport.encodings;
	}

	public static void removeTempValueInHt(String key) {
		tempValues.remove(key);
	}

	public static String addUrlPath(String url1, String url2) {
		return CSUtil.addUrlPaths(url1, url2);
	}

	public static boolean isValidEmailAddress(String str) {
		int i = 0, j = 0;
		i = str.indexOf("@");
		j = str.lastIndexOf(".");
		if (i <= 0 || i > j || j == (str.length() - 1) || j == (i + 1))
			return false;
		return true;
	}

	public static String getExtName(String fName) {
		return CSUtil.getExtName(fName);
	}

}
