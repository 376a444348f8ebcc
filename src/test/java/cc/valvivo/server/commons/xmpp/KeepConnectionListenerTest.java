/*
 * Checks that a KeepConnectionListener attached to a logged-in connection replaces it with a new,
 * authenticated one after each disconnect.
 */
package cc.valvivo.server.commons.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.LinkedBlockingQueue;

import org.jivesoftware.smack.XMPPConnection;
import org.junit.BeforeClass;
import org.junit.Test;

import cc.valvivo.server.commons.LocalServers;

public class KeepConnectionListenerTest {

	@BeforeClass
	public static void startServer() throws Exception {
		LocalServers.startProsody();
	}

	@Test
	public void closedConnectionLogsInAgain() throws Exception {
		LocalServers.register("alice", "work", "alice-pw");
		XMPPConnection conn = LocalServers.login("Work", "alice", "alice-pw", new LinkedBlockingQueue<String>());
		KeepConnectionListener listener = new KeepConnectionListener("localhost", "alice", "alice-pw", "test", 5222, conn);
		conn.addConnectionListener(listener);
		conn.disconnect();
		XMPPConnection again = listener.getConnection();
		assertNotSame(conn, again);
		assertTrue(again.isAuthenticated());
		// The new connection has the resource "test" given to the listener and the domain work of
		// the account.
		assertEquals("alice@work/test", again.getUser());
		again.disconnect();
		// Dropping the replacement also triggers a new login, so the listener follows the
		// connection it created and not just the first one.
		assertNotSame(again, listener.getConnection());
		assertTrue(listener.getConnection().isAuthenticated());
	}
}
