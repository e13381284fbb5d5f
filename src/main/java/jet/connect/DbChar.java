package jet.connect;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import jet.connect.jdbms.JDbColDesc;

/**
 * A CHAR or VARCHAR value, which may be null.
 */
public class DbChar extends DbValue {
	private String value;

	public DbChar(JDbColDesc colDesc) {
		super(colDesc);
	}

	/**
	 * A value with no column, to compare with.
	 */
	public DbChar(String value) {
		super(null);
		this.value = value;
	}

	public String get() {
		return value;
	}

	public void set(String value) {
		this.value = value;
	}

	public Object getObject() {
		return value;
	}

	public void read(DataInput in) throws IOException {
		value = in.readBoolean() ? in.readUTF() : null;
	}

	public void write(DataOutput out) throws IOException {
		out.writeBoolean(value != null);
		if (value != null)
			out.writeUTF(value);
	}
}
