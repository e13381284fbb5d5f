package jet.connect.jdbms.example;

import java.io.File;
import java.sql.Types;

import jet.connect.DbChar;
import jet.connect.DbSmallInt;
import jet.connect.DbValue;
import jet.connect.jdbms.JDbConnection;
import jet.connect.jdbms.JDbTableDesc;
import jet.connect.jdbms.JDbTables;
import jet.connect.jdbms.JResultSet;

/**
 * Makes the table file "testtable" that the demo jet.connect.jdbms.test reads, in the directory
 * the demo names (or the one given as the argument), and fills it with five records. An older file of that name is replaced.
 */
public class MakeTestTable {
	public static void main(String[] args) throws Exception {
		File dir = new File(args.length > 0 ? args[0] : "d:\\java\\classes\\jet\\connect\\jdbms\\mydb\\");
		new File(dir, "testtable").delete();
		JDbTableDesc desc = new JDbTableDesc(dir.getPath(), "testtable", 4);
		desc.setColumnDesc(1, "report", Types.CHAR, 255, 0, 0);
		desc.setColumnDesc(2, "catalog", Types.CHAR, 255, 0, 0);
		desc.setColumnDesc(3, "rstType", Types.SMALLINT, 10, 0, 0);
		JDbTables.createTable(desc);

		JDbConnection connection = JDbConnection.connect(dir, "testtable");
		JResultSet rs = connection.select(null);
		String[][] rows = { { "report1", "catalog1", "5" }, { "report2", "catalog3", "20" }, { "report2", "catalog2", "5" },
				{ "report2", "catalog2", "30" }, { "report3", "catalog3", "1" } };
		for (int i = 0; i < rows.length; i++) {
			rs.insert();
			DbValue[] values = rs.getValueArray();
			((DbChar) values[1]).set(rows[i][0]);
			((DbChar) values[2]).set(rows[i][1]);
			((DbSmallInt) values[3]).set(Short.parseShort(rows[i][2]));
			rs.update();
		}
		rs.commit();
		connection.disconnect();
		System.out.println("Made " + new File(dir, "testtable"));
	}
}
