package cc.valvivo.server.commons.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

import cc.valvivo.server.commons.LocalServers;

public class ShortUrlTest {

	@Test
	public void sameUrlSameShortUrl() throws Exception {
		int port = LocalServers.freePort();
		Process stub = LocalServers.start(port, new File(System.getProperty("java.home"), "bin/java").getPath(),
				"stubs/ShortUrlServer.java", "" + port);
		try {
			// These proxy settings send the client's plain-HTTP requests to the stub. They are
			// cleared in finally so that later tests connect directly.
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", "" + port);
			ShortUrl su = new ShortUrl();
			String first = su.genUrl("http://wap.sample.example/?msgid=1&x=a b");
			String second = su.genUrl("http://wap.sample.example/?msgid=2");
			assertTrue(first, first.startsWith("http://url.sample.example/"));
			assertNotEquals(first, second);
			assertEquals(first, su.genUrl("http://wap.sample.example/?msgid=1&x=a b"));
		} finally {
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
			stub.destroy();
		}
	}
}
