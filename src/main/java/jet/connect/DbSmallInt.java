/*
 * Holds one short, zero until set or read, stored as two bytes high byte first and handed out
 * boxed as a Short.
 */
package jet.connect;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import jet.connect.jdbms.JDbColDesc;

/**
 * A SMALLINT value.
 */
public class DbSmallInt extends DbValue {
	private short value;

	public DbSmallInt(JDbColDesc colDesc) {
		super(colDesc);
	}

	public short get() {
		return value;
	}

	public void set(short value) {
		this.value = value;
	}

	public Object getObject() {
		return Short.valueOf(value);
	}

	/**
	 * readShort sign-extends, so the bytes 0xFF 0xFE come back as -2.
	 */
	public void read(DataInput in) throws IOException {
		value = in.readShort();
	}

	public void write(DataOutput out) throws IOException {
		out.writeShort(value);
	}
}
