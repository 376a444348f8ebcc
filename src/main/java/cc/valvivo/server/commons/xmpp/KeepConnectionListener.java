package cc.valvivo.server.commons.xmpp;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;

public class KeepConnectionListener implements ConnectionListener {
	
	private String xmppHost;
	private String xmppUser;
	private String xmppPsw;
	private String xmppResource;
	private int xmppPort;
	private XMPPConnection connection;

	/**
	 * The connection argument is not stored; the field is set only when connectionClosed runs.
	 */
	public KeepConnectionListener(String xmppHost, String xmppUser, String xmppPsw, String xmppResource, int xmppPort, XMPPConnection connection)
	{
		this.xmppHost = xmppHost;
		this.xmppUser = xmppUser;
		this.xmppPsw = xmppPsw;
		this.xmppResource = xmppResource;
		this.xmppPort = xmppPort;
	}
	
	@Override
	public void connectionClosed() {
		// Port 5222 and service name "Work" are fixed here; the stored port field is not used.
		ConnectionConfiguration config = new ConnectionConfiguration(
				this.xmppHost, 5222, "Work");
		config.setReconnectionAllowed(true);
		// This builds a new connection with no listener attached, so a later close of it does not
		// trigger this handler again.
		connection = new XMPPConnection(config);

		try {
			connection.connect();
			connection.login(xmppUser, xmppPsw, xmppResource);
		} catch (XMPPException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void connectionClosedOnError(Exception exception) {
	}

	@Override
	public void reconnectingIn(int seconds) {

	}

	@Override
	public void reconnectionFailed(Exception exception) {

	}

	@Override
	public void reconnectionSuccessful() {

	}

}
