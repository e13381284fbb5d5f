/*
 * Holds one signed byte, zero until set or read, stored as a single byte and handed out boxed as a
 * Byte.
 */
package jet.connect;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import jet.connect.jdbms.JDbColDesc;

/**
 * A TINYINT value.
 */
public class DbTinyInt extends DbValue {
	private byte value;

	public DbTinyInt(JDbColDesc colDesc) {
		super(colDesc);
	}

	public byte get() {
		return value;
	}

	public void set(byte value) {
		this.value = value;
	}

	public Object getObject() {
		return Byte.valueOf(value);
	}

	/**
	 * The byte is signed, so a stored 0xFF reads back as -1, not 255.
	 */
	public void read(DataInput in) throws IOException {
		value = in.readByte();
	}

	public void write(DataOutput out) throws IOException {
		out.writeByte(value);
	}
}
