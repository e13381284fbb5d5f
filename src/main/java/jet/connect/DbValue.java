package jet.connect;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import jet.connect.jdbms.JDbColDesc;

/**
 * One column value of a record. A value made for a column carries the column's description, so
 * a record's values can be found by column name; a value made only to compare with carries none.
 * Each subclass holds one SQL type and reads and writes itself in a record's bytes.
 */
public abstract class DbValue {
	protected JDbColDesc colDesc;

	protected DbValue(JDbColDesc colDesc) {
		this.colDesc = colDesc;
	}

	public JDbColDesc getColDesc() {
		return colDesc;
	}

	/**
	 * The value as an object (a Number for the numeric types), or null.
	 */
	public abstract Object getObject();

	public abstract void read(DataInput in) throws IOException;

	public abstract void write(DataOutput out) throws IOException;

	public String toString() {
		return String.valueOf(getObject());
	}
}
