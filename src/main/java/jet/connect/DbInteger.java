/*
 * Holds one int, zero until set or read, stored as four bytes high byte first and handed out boxed
 * as an Integer.
 */
package jet.connect;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import jet.connect.jdbms.JDbColDesc;

/**
 * An INTEGER value.
 */
public class DbInteger extends DbValue {
	private int value;

	public DbInteger(JDbColDesc colDesc) {
		super(colDesc);
	}

	public int get() {
		return value;
	}

	public void set(int value) {
		this.value = value;
	}

	public Object getObject() {
		return Integer.valueOf(value);
	}

	/**
	 * Reading consumes exactly the four bytes write produced, which keeps the later columns
	 * aligned.
	 */
	public void read(DataInput in) throws IOException {
		value = in.readInt();
	}

	public void write(DataOutput out) throws IOException {
		out.writeInt(value);
	}
}
