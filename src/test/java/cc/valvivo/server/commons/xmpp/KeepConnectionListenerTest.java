package cc.valvivo.server.commons.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.ConnectionCreationListener;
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
		conn.addConnectionListener(new KeepConnectionListener("localhost", "alice", "alice-pw", "test", 5222, conn));
		BlockingQueue<Connection> created = new LinkedBlockingQueue<Connection>();
		ConnectionCreationListener watch = created::add;
		Connection.addConnectionCreationListener(watch);
		try {
			conn.disconnect();
		} finally {
			Connection.removeConnectionCreationListener(watch);
		}
		Connection again = created.poll();
		assertTrue(again.isAuthenticated());
		assertEquals("alice@work/test", again.getUser());
	}
}
