/*
 * Holds a long millisecond count, zero until set or read, stored as eight bytes; DbTime and
 * DbTimestamp reuse this storage and only change the object getObject returns.
 */
package jet.connect;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import jet.connect.jdbms.JDbColDesc;

/**
 * A DATE value, in milliseconds since 1970.
 */
public class DbDate extends DbValue {
	private long value;

	public DbDate(JDbColDesc colDesc) {
		super(colDesc);
	}

	public long get() {
		return value;
	}

	public void set(long value) {
		this.value = value;
	}

	public Object getObject() {
		return new java.sql.Date(value);
	}

	public void read(DataInput in) throws IOException {
		value = in.readLong();
	}

	public void write(DataOutput out) throws IOException {
		out.writeLong(value);
	}
}
