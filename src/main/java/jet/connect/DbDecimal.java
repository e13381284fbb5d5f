/*
 * Holds a BigDecimal or null and stores it as a presence flag followed, when present, by its text
 * in modified UTF-8.
 */
package jet.connect;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.math.BigDecimal;

import jet.connect.jdbms.JDbColDesc;

/**
 * A DECIMAL or NUMERIC value, which may be null.
 */
public class DbDecimal extends DbValue {
	private BigDecimal value;

	public DbDecimal(JDbColDesc colDesc) {
		super(colDesc);
	}

	public BigDecimal get() {
		return value;
	}

	public void set(BigDecimal value) {
		this.value = value;
	}

	public Object getObject() {
		return value;
	}

	public void read(DataInput in) throws IOException {
		// Parsing the toString text gives back the same unscaled value and scale, so 1.50 stays
		// 1.50 and does not become 1.5.
		value = in.readBoolean() ? new BigDecimal(in.readUTF()) : null;
	}

	public void write(DataOutput out) throws IOException {
		out.writeBoolean(value != null);
		if (value != null)
			out.writeUTF(value.toString());
	}
}
