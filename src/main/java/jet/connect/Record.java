package jet.connect;

import java.sql.SQLException;

/**
 * A record read and changed through its value array; update() writes the array back.
 */
public interface Record {
	DbValue[] getValueArray();

	void update() throws SQLException;
}
