/*
 * Configures KeepXMPPPushClient through its setters before startup connects and logs in. A chat
 * from another user must reach the listener, and disconnect must close the connection. A port with
 * nothing listening must make startup throw XMPPException.
 */
package cc.valvivo.server.commons.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.junit.BeforeClass;
import org.junit.Test;

import cc.valvivo.server.commons.LocalServers;

public class KeepXMPPPushClientTest {

	@BeforeClass
	public static void startServer() throws Exception {
		LocalServers.startProsody();
	}

	@Test
	public void chatMessageReachesTheListener() throws Exception {
		LocalServers.register("push1", "work", "push-pw");
		LocalServers.register("sender1", "work", "sender-pw");
		BlockingQueue<String> received = new LinkedBlockingQueue<String>();
		KeepXMPPPushClient client = new KeepXMPPPushClient();
		client.setXmppHost("localhost");
		client.setXmppPort(5222);
		client.setXmppUser("push1");
		client.setXmppPsw("push-pw");
		client.setXmppResource("push");
		client.setMessageListener((chat, message) -> received.add(message.getBody()));
		client.startup();
		XMPPConnection sender = LocalServers.login("Work", "sender1", "sender-pw", new LinkedBlockingQueue<String>());
		// The full JID with the configured resource "push" routes the chat to this client's
		// session.
		sender.getChatManager().createChat("push1@work/push", null).sendMessage("to the push client");
		assertEquals("to the push client", received.poll(10, TimeUnit.SECONDS));
		client.disconnect();
		// connection is static, so this checks state shared by every instance.
		assertFalse(KeepXMPPPushClient.connection.isConnected());
	}

	@Test(expected = XMPPException.class)
	public void configuredPortIsUsed() throws Exception {
		KeepXMPPPushClient client = new KeepXMPPPushClient();
		client.setXmppHost("localhost");
		// freePort's socket is already closed, so nothing listens there, and the XMPPException
		// shows that the configured port, not 5222, is used.
		client.setXmppPort(LocalServers.freePort());
		client.setXmppUser("push1");
		client.setXmppPsw("push-pw");
		client.setXmppResource("push");
		client.startup();
	}
}
