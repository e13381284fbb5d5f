/*
 * Evaluates a boolean filter tree against a record. addExpr sets a node's operator and operands,
 * which may be DbValueComparer leaves or further JDbWhere nodes, and compare evaluates them
 * recursively.
 */
package jet.connect.jdbms;

import jet.connect.Record;
import jet.util.DbValueComparer;

public class JDbWhere extends DbValueComparer {
  public static final int EXPR = 0;//expression
  public static final int AND = 1;
  public static final int OR = 2;
  public static final int NOT = 3;

  private int operator = EXPR;
  private Object first;
  private Object second;

  public boolean isTrue(JDbResultSet rs) {
    return compare(rs);
  }

  public void addExpr(Object left, int operator, Object right) {
		this.operator = operator;
    first = left;
    second = right;
  }

  /**
   * AND and OR always evaluate both operands before combining them; NOT and EXPR use only first,
   * so second may be null.
   */
  public boolean compare(Record rec) {
    boolean firstTrue, secondTrue;
    switch (operator) {
      case AND:
			  firstTrue = (((DbValueComparer)first).compare(rec));
			  secondTrue = (((DbValueComparer)second).compare(rec));
 				return firstTrue && secondTrue;

      case OR:
			  firstTrue = (((DbValueComparer)first).compare(rec));
			  secondTrue = (((DbValueComparer)second).compare(rec));
				return  firstTrue || secondTrue;

      case NOT:
				return !(((DbValueComparer)first).compare(rec));

      default:
      	return (((DbValueComparer)first).compare(rec));
		 }
  }
}
