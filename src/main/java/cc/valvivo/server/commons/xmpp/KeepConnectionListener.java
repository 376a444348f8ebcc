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
	 * connection is the watched connection; after it closes, getConnection() gives the new one.
	 */
	public KeepConnectionListener(String xmppHost, String xmppUser, String xmppPsw, String xmppResource, int xmppPort, XMPPConnection connection)
	{
		this.xmppHost = xmppHost;
		this.xmppUser = xmppUser;
		this.xmppPsw = xmppPsw;
		this.xmppResource = xmppResource;
		this.xmppPort = xmppPort;
		this.connection = connection;
	}
	
	public XMPPConnection getConnection() {
		return connection;
	}

	@Override
	public void connectionClosed() {
		// The service name "Work" is fixed here.
		ConnectionConfiguration config = new ConnectionConfiguration(
				this.xmppHost, this.xmppPort, "Work");
		config.setReconnectionAllowed(true);
		connection = new XMPPConnection(config);

		try {
			connection.connect();
			connection.login(xmppUser, xmppPsw, xmppResource);
			// The new connection is watched too, so a later close of it logs in again.
			connection.addConnectionListener(this);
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
