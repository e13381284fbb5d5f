package jet.connect;

import jet.connect.jdbms.JDbColDesc;

/**
 * A TIME value, in milliseconds since 1970.
 */
public class DbTime extends DbDate {
	public DbTime(JDbColDesc colDesc) {
		super(colDesc);
	}

	public Object getObject() {
		return new java.sql.Time(get());
	}
}
