/*
 * Holds one field's value as a plain Object and converts it only on read. The number getters go
 * through number(). getBoolean handles booleans and strings itself and falls back on getInt. The
 * date getters pass a java.sql type through, rewrap any java.util.Date by its millisecond time, or
 * parse the text.
 */
package jet.server.api.db;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

/**
 * A value of a field. It takes its name from the field, so it follows a rename of the field. The
 * typed getters convert the held object: a null gives 0, false or null.
 */
public class FieldValue {
	private final Field field;
	private Object value;

	public FieldValue(Field field) {
		this.field = field;
	}

	public String getName() {
		return field.getName();
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	/**
	 * Numbers as they are, booleans as 1 or 0, anything else parsed from its text.
	 */
	private Number number() {
		if (value == null || value instanceof Number)
			return (Number) value;
		if (value instanceof Boolean)
			return new Integer(((Boolean) value).booleanValue() ? 1 : 0);
		// Text that is not a plain decimal, such as "abc", makes BigDecimal throw
		// NumberFormatException, which the getters pass on. " 42 " is trimmed and gives 42.
		return new BigDecimal(value.toString().trim());
	}

	public String getString() {
		return value == null ? null : value.toString();
	}

	public boolean getBoolean() {
		if (value instanceof Boolean)
			return ((Boolean) value).booleanValue();
		if (value instanceof String)
			return "true".equalsIgnoreCase(((String) value).trim()) || "1".equals(((String) value).trim());
		// Anything else goes through number(). A Double 2.7 gives intValue 2, so true; 0.4 gives
		// 0, so false.
		return getInt() != 0;
	}

	public byte getByte() {
		// Narrowing wraps around: a value of 300 gives byteValue 44.
		return value == null ? 0 : number().byteValue();
	}

	public short getShort() {
		return value == null ? 0 : number().shortValue();
	}

	public int getInt() {
		return value == null ? 0 : number().intValue();
	}

	public long getLong() {
		return value == null ? 0 : number().longValue();
	}

	public float getFloat() {
		return value == null ? 0 : number().floatValue();
	}

	public double getDouble() {
		return value == null ? 0 : number().doubleValue();
	}

	public byte[] getBytes() {
		if (value == null || value instanceof byte[])
			return (byte[]) value;
		// Text is encoded with the platform's default charset.
		return value.toString().getBytes();
	}

	public Date getDate() {
		if (value == null || value instanceof Date)
			return (Date) value;
		if (value instanceof java.util.Date)
			return new Date(((java.util.Date) value).getTime());
		// After trimming, text must read yyyy-[m]m-[d]d, or Date.valueOf throws
		// IllegalArgumentException.
		return Date.valueOf(value.toString().trim());
	}

	public Time getTime() {
		if (value == null || value instanceof Time)
			return (Time) value;
		if (value instanceof java.util.Date)
			return new Time(((java.util.Date) value).getTime());
		return Time.valueOf(value.toString().trim());
	}

	public Timestamp getTimestamp() {
		if (value == null || value instanceof Timestamp)
			return (Timestamp) value;
		if (value instanceof java.util.Date)
			return new Timestamp(((java.util.Date) value).getTime());
		return Timestamp.valueOf(value.toString().trim());
	}
}
