package jet.connect;

import jet.connect.jdbms.JDbColDesc;

/**
 * A TIMESTAMP value, in milliseconds since 1970.
 */
public class DbTimestamp extends DbDate {
	public DbTimestamp(JDbColDesc colDesc) {
		super(colDesc);
	}

	public Object getObject() {
		return new java.sql.Timestamp(get());
	}
}
