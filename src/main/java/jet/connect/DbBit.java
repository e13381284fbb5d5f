/*
 * Holds one boolean, false until set or read, stored as a single byte; the record model uses such
 * a value in the deleted column to mark a removed record.
 */
package jet.connect;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import jet.connect.jdbms.JDbColDesc;

/**
 * A BIT value.
 */
public class DbBit extends DbValue {
	private boolean value;

	public DbBit(JDbColDesc colDesc) {
		super(colDesc);
	}

	public boolean get() {
		return value;
	}

	public void set(boolean value) {
		this.value = value;
	}

	public Object getObject() {
		return Boolean.valueOf(value);
	}

	public void read(DataInput in) throws IOException {
		value = in.readBoolean();
	}

	public void write(DataOutput out) throws IOException {
		out.writeBoolean(value);
	}
}
