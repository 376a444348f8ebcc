/*
 * Runs MaxXMPPClient against the Prosody that LocalServers starts once. It covers account
 * creation, duplicate rejection, and password check and change, then a message between two
 * registered users and the client's status text.
 */
package cc.valvivo.server.commons.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;

import cc.valvivo.server.commons.LocalServers;

public class MaxXMPPClientTest {

	@BeforeClass
	public static void startServer() throws Exception {
		LocalServers.startProsody();
	}

	@Test
	public void accountLifecycle() {
		assertTrue(new MaxXMPPClient("localhost").createAccount("max1", "old", "Max"));
		// Creating max1 a second time returns false rather than throwing.
		assertFalse(new MaxXMPPClient().createAccount("max1", "other", "Max"));
		assertTrue(new MaxXMPPClient("localhost").verifyPassword("max1", "old"));
		assertFalse(new MaxXMPPClient("localhost").verifyPassword("max1", "wrong"));
		new MaxXMPPClient("localhost").changePassword("max1", "old", "new");
		MaxXMPPClient client = new MaxXMPPClient("localhost");
		assertTrue(client.verifyPassword("max1", "new"));
		// The same instance verifies twice, so one client can be reused for checks.
		assertTrue(client.verifyPassword("max1", "new"));
		// Once the password is changed, the old one no longer verifies.
		assertFalse(new MaxXMPPClient("localhost").verifyPassword("max1", "old"));
	}

	@Test
	public void messageReachesTheOtherUser() throws Exception {
		LocalServers.register("max2", "localhost", "pw2");
		LocalServers.register("max3", "localhost", "pw3");
		BlockingQueue<String> bodies = new LinkedBlockingQueue<String>();
		LocalServers.login("localhost", "max3", "pw3", bodies);
		MaxXMPPClient client = new MaxXMPPClient("localhost");
		client.sendMessage("max2", "pw2", "max3", "hello max3");
		// poll waits at most 10 seconds and gives null on timeout, so a lost message fails the
		// assert instead of hanging.
		assertEquals("hello max3", bodies.poll(10, TimeUnit.SECONDS));
		String status = client.getStatus();
		// The status describes the sender's connection: the user max2 with some resource, and
		// service and host both localhost.
		assertTrue(status, status.contains("User: max2@localhost/"));
		assertTrue(status, status.contains("ServiceName: localhost\nHost: localhost\n"));
	}
}
