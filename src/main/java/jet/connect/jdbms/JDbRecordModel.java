/*
 * Turns a record's bytes into one value object per column and back, picking each value class from
 * the column's SQL type. read makes fresh values and lets each one consume its part of the stream
 * in column order, so every value must read exactly the bytes it wrote. write joins the values'
 * bytes with no lengths or separators between them. isDeleted and setDeleted reach the deleted
 * flag by its index, which must point at a BIT column.
 */
package jet.connect.jdbms;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.sql.SQLException;
import java.sql.Types;

import jet.connect.DbBigInt;
import jet.connect.DbBinary;
import jet.connect.DbBit;
import jet.connect.DbChar;
import jet.connect.DbDate;
import jet.connect.DbDecimal;
import jet.connect.DbDouble;
import jet.connect.DbInteger;
import jet.connect.DbReal;
import jet.connect.DbSmallInt;
import jet.connect.DbTime;
import jet.connect.DbTimestamp;
import jet.connect.DbTinyInt;
import jet.connect.DbValue;

/**
 * The layout of a record of a column list: one value per column, written one after the other.
 * The BIT column deletedColumn (the reserved column 0 of every table) is true in a deleted record.
 */
public class JDbRecordModel {
	/**
	 * The column order is the order of the values in the bytes, so a record written under one
	 * order cannot be read back under another.
	 */
	private JDbColDesc[] colDescs;
	private int deletedColumn;

	public JDbRecordModel(JDbColDesc[] colDescs, int deletedColumn) {
		this.colDescs = colDescs;
		this.deletedColumn = deletedColumn;
	}

	/**
	 * A new record's values: zero, false or null.
	 */
	public DbValue[] newValues() throws SQLException {
		// Fresh objects on every call, so the values returned by read are never shared between
		// records.
		DbValue[] values = new DbValue[colDescs.length];
		for (int i = 0; i < values.length; i++)
			values[i] = newValue(colDescs[i]);
		return values;
	}

	private static DbValue newValue(JDbColDesc col) throws SQLException {
		switch (col.getSqlType()) {
			case Types.INTEGER: return new DbInteger(col);
			case Types.CHAR:
			case Types.VARCHAR: return new DbChar(col);
			case Types.DECIMAL:
			case Types.NUMERIC: return new DbDecimal(col);
			case Types.DATE: return new DbDate(col);
			case Types.TIME: return new DbTime(col);
			case Types.TIMESTAMP: return new DbTimestamp(col);
			case Types.REAL:
			case Types.FLOAT: return new DbReal(col);
			case Types.TINYINT: return new DbTinyInt(col);
			case Types.SMALLINT: return new DbSmallInt(col);
			case Types.BIGINT: return new DbBigInt(col);
			case Types.DOUBLE: return new DbDouble(col);
			case Types.BINARY:
			case Types.LONGVARBINARY:
			case Types.LONGVARCHAR: return new DbBinary(col);
			case Types.BIT: return new DbBit(col);
			// Unknown types fail here at once, so a table with such a column is rejected when its
			// first values are made, before any record is decoded.
			default: throw new SQLException("Column " + col.getColName() + " has an unsupported type " + col.getSqlType());
		}
	}

	public DbValue[] read(byte[] record) throws SQLException, IOException {
		DbValue[] values = newValues();
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(record));
		// Bytes left after the last column are ignored; a record that is too short ends in an
		// EOFException from the value that runs out of bytes.
		for (int i = 0; i < values.length; i++)
			values[i].read(in);
		return values;
	}

	public byte[] write(DbValue[] values) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		for (int i = 0; i < values.length; i++)
			values[i].write(out);
		return bytes.toByteArray();
	}

	public boolean isDeleted(DbValue[] values) {
		return ((DbBit) values[deletedColumn]).get();
	}

	public void setDeleted(DbValue[] values) {
		((DbBit) values[deletedColumn]).set(true);
	}
}
