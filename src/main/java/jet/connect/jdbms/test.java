/*
 * Runs a sample against a local table: it selects records with a nested filter and prints every
 * value of each, then changes one column on the matching records, and finally deletes a set of
 * records and commits before disconnecting.
 */
package jet.connect.jdbms;

import java.io.File;
import java.sql.Types;

import jet.connect.DbChar;
import jet.connect.DbSmallInt;
import jet.connect.DbValue;
import jet.util.DbValueComparer;

public class test {
  public static void main(String[] args) {
    try {
      File locDir = new File("d:\\java\\classes\\jet\\connect\\jdbms\\mydb\\");
      String tableName = "testtable";
      JDbConnection connection = JDbConnection.connect(locDir, tableName);
      DbValueComparer comparer1 = new DbValueComparer();
      comparer1.columnName = "report";
      comparer1.value = new DbChar("report2");
      comparer1.operator = 0;
      DbValueComparer comparer2 = new DbValueComparer();
      comparer2.columnName = "catalog";
      comparer2.value = new DbChar("catalog3");
      comparer2.operator = 0;
      DbValueComparer comparer3 = new DbValueComparer();
      comparer3.columnName = "rstType";
      comparer3.value = new DbSmallInt(new JDbColDesc("rstType",
          Types.SMALLINT, 10, 0, 0, false, tableName));
      ( (DbSmallInt) comparer3.value).set( (short) 10);
      comparer3.operator = 3;

			JDbWhere where1 = new JDbWhere();
			JDbWhere where2 = new JDbWhere();
			where1.addExpr( comparer2, JDbWhere.OR, comparer3 );
			// where2 now tests comparer1 AND (comparer2 OR comparer3), with where1 as the nested
			// node.
			where2.addExpr( comparer1, JDbWhere.AND, where1 );
      JResultSet rs = connection.select(where2);

      int i = 0;
      while ( (i = rs.nextRecord()) != -1) {
        System.out.println("the " + i + "th record:");
        DbValue[] values = rs.getValueArray();
        for (int j = 0; j < values.length; j++) {
          System.out.println(values[j].toString());
        }
      }

			// addExpr overwrites the node, so where2 now tests comparer1 alone and where1 is no
			// longer used.
			where2.addExpr( comparer1, JDbWhere.EXPR, null );
			rs = connection.select( where2 );
			while( rs.nextRecord() != -1 ) {
				int index = 1;
				((DbChar)rs.getValueArray()[index]).set( "catalog3" );
				// update saves the changed value of the current record before the loop moves to
				// the next one.
				rs.update();
			}

      //delete all the records of catalog3
			where2.addExpr( comparer2, JDbWhere.EXPR, null );
			rs = connection.select( where2 );
      // deleteAll acts on the records selected by where2, and commit follows it.
      rs.deleteAll();
      rs.commit();

      connection.disconnect();
    }
    catch (Exception e) {
			e.printStackTrace();
    }
  }
}
