/*
 * Checks the connection-pool admin view against a named in-memory H2 database that the jrs.db.url
 * property points JDBCConnector at. Connections come from JDBCConnector, and the manager lists
 * pool entries and disconnects them. Closing a connection hands its entry back to the pool instead
 * of removing it, so the entries stay listed until disconnect, and each test disconnects what it
 * opened.
 */
package jet.server.jrc.admin;

import static org.junit.Assert.*;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import jet.server.api.admin.ConnectionInformation;
import jet.server.db.JDBCConnector;

public class JRConnectionPoolManagerTest {
	/**
	 * With DB_CLOSE_DELAY=-1, H2 keeps the named in-memory database, and the table created below,
	 * alive while no connection is open.
	 */
	private static final String URL = "jdbc:h2:mem:i10pool;DB_CLOSE_DELAY=-1";
	private String oldUrl;
	private final JRConnectionPoolManager manager = new JRConnectionPoolManager();

	@Before
	public void useTestDatabase() {
		// setProperty returns the previous value, which restoreSetting puts back, or clears if
		// there was none.
		oldUrl = System.setProperty("jrs.db.url", URL);
	}

	@After
	public void restoreSetting() {
		if (oldUrl == null)
			System.clearProperty("jrs.db.url");
		else
			System.setProperty("jrs.db.url", oldUrl);
	}

	private List<ConnectionInformation> listed() {
		List<ConnectionInformation> list = new ArrayList<ConnectionInformation>();
		// Only entries for this test's URL are kept, so the counts ignore connections to any other
		// database.
		for (ConnectionInformation c : manager.getConnections())
			if (c.getUrl().equals(URL))
				list.add(c);
		return list;
	}

	@Test
	public void listsThePoolsConnectionsAndDisconnectsOne() throws Exception {
		Connection first = new JDBCConnector().getConnection();
		Connection second = new JDBCConnector().getConnection();
		second.close();
		List<ConnectionInformation> list = listed();
		// Both entries stay listed in the order they were opened: first is still in use, and the
		// closed second is idle.
		assertEquals(2, list.size());
		assertTrue(list.get(0).isInUse());
		assertFalse(list.get(1).isInUse());
		assertEquals("sa", list.get(0).getUser());

		// Disconnecting the in-use entry also closes the caller's connection, and only the idle
		// entry, matched by id, remains.
		manager.disconnect(list.get(0));
		assertTrue(first.isClosed());
		assertEquals(1, listed().size());
		assertEquals(list.get(1).getId(), listed().get(0).getId());
		manager.disconnect(listed().get(0));
		assertTrue(listed().isEmpty());
	}

	@Test
	public void aClosedConnectionGoesBackToThePoolAndIsHandedOutAgain() throws Exception {
		Connection c = new JDBCConnector().getConnection();
		c.createStatement().execute("CREATE TABLE IF NOT EXISTS T(X INT)");
		c.close();
		// The handed-out connection reports closed and refuses new statements. The pool still has
		// one entry, which the next getConnection hands out again as in use.
		assertTrue(c.isClosed());
		try {
			c.createStatement();
			fail();
		} catch (java.sql.SQLException e) {
		}
		Connection again = new JDBCConnector().getConnection();
		assertFalse(again.isClosed());
		assertEquals(1, listed().size());
		assertTrue(listed().get(0).isInUse());
		again.close();
		// The entry is disconnected so the pool starts empty for the other test.
		manager.disconnect(listed().get(0));
	}
}
