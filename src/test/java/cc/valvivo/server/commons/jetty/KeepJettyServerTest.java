/*
 * Starts KeepJettyServer on a free port with example/webapp and checks that it runs a JSP, serves
 * a static file and answers 404. It then checks that shutdown closes the port and that port 0
 * starts no server.
 */
package cc.valvivo.server.commons.jetty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.util.Scanner;

import org.junit.Test;

import cc.valvivo.server.commons.LocalServers;

public class KeepJettyServerTest {

	@Test
	public void servesTheWebappUntilShutdown() throws Exception {
		int port = LocalServers.freePort();
		KeepJettyServer server = new KeepJettyServer();
		server.setAdminPort(port);
		server.setWebappDir("example/webapp");
		server.initializePlugin();
		try {
			String base = "http://127.0.0.1:" + port + "/";
			String page = get(base + "?name=jsp");
			// The name parameter is echoed and the product is computed, so the JSP runs rather
			// than being served as text.
			assertTrue(page, page.contains("Hello jsp, 6 x 7 = 42"));
			assertTrue(get(base + "admin.css").contains("font-family"));
			assertEquals(404, ((HttpURLConnection) new URL(base + "missing.html").openConnection()).getResponseCode());
		} finally {
			server.shutdown();
		}
		// A second shutdown after the one in finally must not throw.
		server.shutdown();
		try (Socket s = new Socket("127.0.0.1", port)) {
			fail("port " + port + " still open");
		} catch (ConnectException expected) {
		}
	}

	@Test
	public void portZeroStartsNoServer() {
		KeepJettyServer server = new KeepJettyServer();
		server.setAdminPort(0);
		// startup is called directly, and with port 0 no thread of the admin pool may exist
		// afterwards.
		server.startup();
		assertFalse(Thread.getAllStackTraces().keySet().stream()
				.anyMatch(t -> t.getName().startsWith("Jetty-QTP-AdminConsole")));
	}

	private static String get(String url) throws Exception {
		try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, "UTF-8")) {
			// The \A delimiter makes next return the whole stream as one token.
			return s.useDelimiter("\\A").next();
		}
	}
}
