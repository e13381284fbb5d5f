/*
 * Gives cursor-style access to a table's records; nextRecord advances and returns the current
 * position, or -1 when none are left.
 */
package jet.connect.jdbms;

import java.io.IOException;
import java.sql.SQLException;

import jet.connect.Record;

public interface JResultSet extends Record {
  void close() throws SQLException;
  int getRecordCount();
  int insert() throws SQLException;
  void setWhere(JDbWhere where);
  int nextRecord();
  void deleteAll() throws SQLException;
  void delete() throws SQLException;
  void commit() throws SQLException, IOException;
  void setCursor(int cursor);
}
