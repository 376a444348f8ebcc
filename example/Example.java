// What a server module does with this library: reads the shipped settings, starts the admin web
// server on example/webapp, creates an XMPP account and has the system bot send it a message.
// Run from the project's root as the README shows: java -cp ... example/Example.java NAME
import cc.valvivo.server.commons.jetty.KeepJettyServer;
import cc.valvivo.server.commons.util.MMGlobals;
import cc.valvivo.server.commons.util.MaxXMPPClient;
import cc.valvivo.server.commons.xmpp.KeepSysXMPPClient;

public class Example {
	public static void main(String[] args) throws Exception {
		// The name is required; without an argument this throws ArrayIndexOutOfBoundsException.
		String name = args[0];
		// Null when conf/config.xml could not be read, and then printed as "null".
		String host = MMGlobals.getProperty("xmppHost");
		System.out.println("settings: xmppHost=" + host + ", xmppUsername=" + MMGlobals.getProperty("xmppUsername"));

		KeepJettyServer admin = new KeepJettyServer();
		admin.setAdminPort(9090);
		admin.setWebappDir("example/webapp");
		admin.initializePlugin();
		System.out.println("admin page: http://localhost:9090/?name=" + name);

		String password = name + "-pw";
		// Gives false for a name already registered, so a second run with the same NAME reports it
		// as taken.
		boolean created = new MaxXMPPClient().createAccount(name, password, name);
		System.out.println(created ? "account " + name + "@" + host + " created, password " + password
				: "account " + name + "@" + host + " not created: the name is taken");

		String text = "Welcome, " + name;
		new KeepSysXMPPClient().sendText(name, text, "W0");
		System.out.println("sent to " + name + "@" + host + ": " + text);

		System.out.println("press Enter to stop");
		System.in.read();
		admin.shutdown();
		// Ends the JVM even while threads started above are still running.
		System.exit(0);
	}
}
