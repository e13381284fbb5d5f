/*
 * Holds a byte array or null and stores it as a four-byte length followed by the bytes, with -1
 * marking null so that an empty array and null stay apart.
 */
package jet.connect;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import jet.connect.jdbms.JDbColDesc;

/**
 * A BINARY, LONGVARBINARY or LONGVARCHAR value: bytes, or null.
 */
public class DbBinary extends DbValue {
	private byte[] value;

	public DbBinary(JDbColDesc colDesc) {
		super(colDesc);
	}

	public byte[] get() {
		return value;
	}

	public void set(byte[] value) {
		this.value = value;
	}

	public Object getObject() {
		return value;
	}

	public void read(DataInput in) throws IOException {
		int len = in.readInt();
		// Any negative length reads back as null, while zero gives an empty array.
		value = len < 0 ? null : new byte[len];
		if (value != null)
			in.readFully(value);
	}

	public void write(DataOutput out) throws IOException {
		out.writeInt(value == null ? -1 : value.length);
		if (value != null)
			out.write(value);
	}

	public String toString() {
		return value == null ? "null" : value.length + " bytes";
	}
}
