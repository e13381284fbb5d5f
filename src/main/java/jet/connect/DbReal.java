/*
 * Holds one float, zero until set or read, stored as four IEEE 754 bytes; REAL and FLOAT columns
 * both get this class, so a FLOAT keeps only single precision.
 */
package jet.connect;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import jet.connect.jdbms.JDbColDesc;

/**
 * A REAL or FLOAT value.
 */
public class DbReal extends DbValue {
	private float value;

	public DbReal(JDbColDesc colDesc) {
		super(colDesc);
	}

	public float get() {
		return value;
	}

	public void set(float value) {
		this.value = value;
	}

	public Object getObject() {
		return Float.valueOf(value);
	}

	public void read(DataInput in) throws IOException {
		value = in.readFloat();
	}

	public void write(DataOutput out) throws IOException {
		out.writeFloat(value);
	}
}
