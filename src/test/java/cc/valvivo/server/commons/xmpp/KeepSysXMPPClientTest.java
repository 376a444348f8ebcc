/*
 * Tests KeepSysXMPPClient against the local Prosody. sendXmpp must deliver a compressed,
 * Base64-encoded body and sendText plain text. The shared static connection must come back after
 * drops, and an empty setting must be rejected.
 */
package cc.valvivo.server.commons.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Base64;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;

import cc.valvivo.server.commons.LocalServers;

public class KeepSysXMPPClientTest {

	@BeforeClass
	public static void startServer() throws Exception {
		LocalServers.startProsody();
	}

	@Test
	public void pushesToTheUser() throws Exception {
		LocalServers.register("bob", "localhost", "bob-pw");
		BlockingQueue<String> bodies = new LinkedBlockingQueue<String>();
		LocalServers.login("localhost", "bob", "bob-pw", bodies);
		KeepSysXMPPClient client = new KeepSysXMPPClient();
		String message = "{\"msg\":\"新消息 é\"}";
		client.sendXmpp("bob", message, "W0");
		String body = bodies.poll(10, TimeUnit.SECONDS);
		// The body is Base64-decoded and passed to uncompress, and the Chinese and accented
		// characters check the charset round trip.
		assertEquals(message, KeepSysXMPPClient.uncompress(Base64.getDecoder().decode(body)));
		client.sendText("bob", "plain text", "W0");
		assertEquals("plain text", bodies.poll(10, TimeUnit.SECONDS));
		assertTrue(client.getInfo().startsWith("isConnected:true\n"));
	}

	@Test
	public void reconnectsAfterEveryDrop() {
		// Each of the 35 rounds builds a new instance after a disconnect, and the static conn must
		// be authenticated again every time.
		for (int i = 0; i < 35; i++) {
			new KeepSysXMPPClient();
			assertTrue(KeepSysXMPPClient.conn.isAuthenticated());
			KeepSysXMPPClient.conn.disconnect();
		}
	}

	@Test
	public void emptySettingIsAConfigError() {
		if (KeepSysXMPPClient.conn != null)
			KeepSysXMPPClient.conn.disconnect();
		try {
			// An empty third argument must make initConn throw with the message "xmpp config
			// error".
			KeepSysXMPPClient.initConn("localhost", "sys", "", "push");
			fail();
		} catch (Exception e) {
			assertEquals("xmpp config error", e.getMessage());
		}
	}
}
