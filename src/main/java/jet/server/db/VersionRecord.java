/*
 * Reads and writes a version table row in place. setRecord stores each argument into the DbValue
 * at a fixed index from 1 to 13, and each getter reads back the same index. value() checks that
 * the index exists and holds the expected Db type. Index 0 is never touched, so setRecord only
 * finishes on an array of at least 14 entries. The array is kept as given, so getValues returns
 * the very objects setRecord filled.
 */
package jet.server.db;

import java.sql.SQLException;
import java.util.Date;

import jet.connect.DbBigInt;
import jet.connect.DbBit;
import jet.connect.DbChar;
import jet.connect.DbInteger;
import jet.connect.DbTimestamp;
import jet.connect.DbValue;

/**
 * A report version record over the value array of a version table row (the columns of
 * VersionRecordContainer.createTable). A column the array lacks, or holds with another type, is
 * reported as SQLException. A time of 0 stands for no date.
 */
public class VersionRecord {
	private DbValue[] values;

	public VersionRecord(DbValue[] values) {
		this.values = values;
	}

	public DbValue[] getValues() {
		return values;
	}

	/**
	 * Writes in column order, so a SQLException at, say, column 8 leaves columns 1 to 7 already
	 * changed. resultFormats is the sixth argument but is written last, to column 13.
	 */
	public void setRecord(int versionId, String catFile, String reportFile, String paramFile, String resultFile,
			long resultFormats, Date generateTime, String submitUser, boolean expire, Date expirationTime,
			String versionName, int launchType, String taskId) throws SQLException {
		((DbInteger) value(1, DbInteger.class)).set(versionId);
		((DbChar) value(2, DbChar.class)).set(catFile);
		((DbChar) value(3, DbChar.class)).set(reportFile);
		((DbChar) value(4, DbChar.class)).set(paramFile);
		((DbChar) value(5, DbChar.class)).set(resultFile);
		((DbTimestamp) value(6, DbTimestamp.class)).set(generateTime == null ? 0 : generateTime.getTime());
		((DbChar) value(7, DbChar.class)).set(submitUser);
		((DbBit) value(8, DbBit.class)).set(expire);
		((DbTimestamp) value(9, DbTimestamp.class)).set(expirationTime == null ? 0 : expirationTime.getTime());
		((DbChar) value(10, DbChar.class)).set(versionName);
		((DbInteger) value(11, DbInteger.class)).set(launchType);
		((DbChar) value(12, DbChar.class)).set(taskId);
		((DbBigInt) value(13, DbBigInt.class)).set(resultFormats);
	}

	private DbValue value(int column, Class type) throws SQLException {
		// Checking the length first turns a short array into SQLException instead of
		// ArrayIndexOutOfBoundsException. A null entry fails isInstance, so it also becomes
		// SQLException.
		if (column < values.length && type.isInstance(values[column]))
			return values[column];
		// The message uses the simple class name, for example "Version record column 8 is not a
		// DbBit."
		throw new SQLException("Version record column " + column + " is not a " + type.getSimpleName() + ".");
	}

	private String string(int column) throws SQLException {
		return ((DbChar) value(column, DbChar.class)).get();
	}

	private Date date(int column) throws SQLException {
		long time = ((DbTimestamp) value(column, DbTimestamp.class)).get();
		// Mirrors setRecord, which writes a null date as 0, so that a null date written in reads
		// back as null.
		return time == 0 ? null : new Date(time);
	}

	public int getVersionId() throws SQLException {
		return ((DbInteger) value(1, DbInteger.class)).get();
	}

	public String getCatFile() throws SQLException {
		return string(2);
	}

	public String getReportFile() throws SQLException {
		return string(3);
	}

	public String getParamFile() throws SQLException {
		return string(4);
	}

	public String getResultFile() throws SQLException {
		return string(5);
	}

	public Date getGenerateTime() throws SQLException {
		return date(6);
	}

	public String getSubmitUser() throws SQLException {
		return string(7);
	}

	public boolean getExpire() throws SQLException {
		return ((DbBit) value(8, DbBit.class)).get();
	}

	public Date getExpirationTime() throws SQLException {
		return date(9);
	}

	public String getVersionName() throws SQLException {
		return string(10);
	}

	public int getLaunchType() throws SQLException {
		return ((DbInteger) value(11, DbInteger.class)).get();
	}

	public String getTaskId() throws SQLException {
		return string(12);
	}

	public long getResultFormats() throws SQLException {
		return ((DbBigInt) value(13, DbBigInt.class)).get();
	}
}
