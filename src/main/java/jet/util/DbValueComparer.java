package jet.util;

import jet.connect.DbValue;
import jet.connect.Record;

/**
 * Compares the value of the column columnName in a record (the left side) with value (the right
 * side). The operator codes follow the order of the query designer's operator list:
 * 0 "=", 1 ">", 2 "<", 3 "<=", 4 ">=", 5 "<>". Numbers compare by value, other values of one kind
 * by their natural order. Two nulls are equal; values that cannot be ordered (a null and a value,
 * values of different kinds) are only unequal. A record without the column, or an unknown code,
 * compares false.
 */
public class DbValueComparer {
	private static final int EQ = 0;
	private static final int GT = 1;
	private static final int LT = 2;
	private static final int LE = 3;
	private static final int GE = 4;
	private static final int NE = 5;

	public String columnName;
	public DbValue value;
	public int operator;

	public boolean compare(Record rec) {
		DbValue[] values = rec.getValueArray();
		for (int i = 0; i < values.length; i++) {
			if (values[i].getColDesc() != null && values[i].getColDesc().getColName().equalsIgnoreCase(columnName)) {
				Integer order = order(values[i].getObject(), value == null ? null : value.getObject());
				if (order == null)
					return operator == NE;
				switch (operator) {
					case EQ: return order.intValue() == 0;
					case GT: return order.intValue() > 0;
					case LT: return order.intValue() < 0;
					case LE: return order.intValue() <= 0;
					case GE: return order.intValue() >= 0;
					case NE: return order.intValue() != 0;
					default: return false;
				}
			}
		}
		return false;
	}

	private static Integer order(Object left, Object right) {
		if (left == null || right == null)
			return left == right ? Integer.valueOf(0) : null;
		if (left instanceof Number && right instanceof Number)
			return Integer.valueOf(Double.compare(((Number) left).doubleValue(), ((Number) right).doubleValue()));
		if (left instanceof Comparable && left.getClass().isInstance(right))
			return Integer.valueOf(((Comparable) left).compareTo(right));
		return null;
	}
}
