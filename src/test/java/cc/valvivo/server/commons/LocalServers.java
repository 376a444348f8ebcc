package cc.valvivo.server.commons;

import java.io.File;
import java.lang.ProcessBuilder.Redirect;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Queue;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;

import cc.valvivo.server.commons.util.MMGlobals;

/**
 * The servers the tests talk to: the local Prosody of conf/prosody.cfg.lua, started once for all
 * tests with fresh data under target/prosody and the system user of conf/config.xml, and the
 * stand-ins of stubs/.
 */
public class LocalServers {
	private static final String CONFIG = "conf/prosody.cfg.lua";
	private static boolean prosody;

	public static synchronized void startProsody() throws Exception {
		if (prosody)
			return;
		File data = new File("target/prosody");
		// Wiped so that each run starts with no accounts left from earlier runs. Account names
		// must still differ across test classes within one run.
		run("rm", "-rf", data.getPath());
		data.mkdirs();
		start(5222, "prosody", "-F", "--config", CONFIG);
		prosody = true;
		// The system user of conf/config.xml, registered on host localhost.
		register(MMGlobals.getProperty("xmppUsername"), "localhost", MMGlobals.getProperty("xmppPassword"));
	}

	public static void register(String user, String host, String password) throws Exception {
		run("prosodyctl", "--config", CONFIG, "register", user, host, password);
	}

	/**
	 * Logs user in to service on the local Prosody, with resource "test"; the body of each message
	 * it receives is added to bodies.
	 */
	public static XMPPConnection login(String service, String user, String password, Queue<String> bodies)
			throws Exception {
		XMPPConnection conn = new XMPPConnection(new ConnectionConfiguration("localhost", 5222, service));
		conn.connect();
		// Added before login so that messages delivered as the session starts are caught. The
		// filter makes the cast hold.
		conn.addPacketListener(p -> bodies.add(((Message) p).getBody()), new PacketTypeFilter(Message.class));
		conn.login(user, password, "test");
		return conn;
	}

	public static int freePort() throws Exception {
		// Port 0 lets the OS pick. The port is free again once closed, so another process could
		// take it first.
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	/**
	 * Starts command, stopped when the tests end, and waits until it listens on port.
	 */
	public static Process start(int port, String... command) throws Exception {
		Process process = quiet(command).start();
		// The process is destroyed when the JVM exits, even after a failed test.
		Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
		for (int i = 0; ; i++) {
			try (Socket s = new Socket("127.0.0.1", port)) {
				return process;
			} catch (Exception e) {
				// About 20 s in all: 201 sleeps of 100 ms. Only the open port is checked, not
				// which process holds it.
				if (i > 200)
					throw e;
				Thread.sleep(100);
			}
		}
	}

	private static void run(String... command) throws Exception {
		// Waits for the command to finish. A non-zero exit status fails the caller.
		if (quiet(command).start().waitFor() != 0)
			throw new IllegalStateException("failed: " + String.join(" ", command));
	}

	// the tests' own output stays clear of the servers'
	private static ProcessBuilder quiet(String... command) {
		return new ProcessBuilder(command).redirectOutput(new File("/dev/null")).redirectError(Redirect.INHERIT);
	}
}
