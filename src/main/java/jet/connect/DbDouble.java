/*
 * Holds one double, zero until set or read, stored as its eight IEEE 754 bytes, so NaN and
 * infinities survive a write and read; getObject boxes it as a Double.
 */
package jet.connect;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import jet.connect.jdbms.JDbColDesc;

/**
 * A DOUBLE value.
 */
public class DbDouble extends DbValue {
	private double value;

	public DbDouble(JDbColDesc colDesc) {
		super(colDesc);
	}

	public double get() {
		return value;
	}

	public void set(double value) {
		this.value = value;
	}

	public Object getObject() {
		return Double.valueOf(value);
	}

	public void read(DataInput in) throws IOException {
		value = in.readDouble();
	}

	public void write(DataOutput out) throws IOException {
		out.writeDouble(value);
	}
}
