/*
 * Configurable XMPP client that logs a user in over a given host and port and hands incoming chat
 * messages to a supplied MessageListener. Setters fill in the settings and the listener, then
 * startup or login builds the connection. The connection goes into a static field, so the latest
 * login replaces it for all instances, and disconnect closes whichever connection is current.
 */
package cc.valvivo.server.commons.xmpp;

import java.io.IOException;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.ChatManagerListener;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KeepXMPPPushClient{
	private static Logger log = LoggerFactory
			.getLogger(KeepXMPPPushClient.class);

	public static XMPPConnection connection;

	private String xmppHost;

	private String xmppUser;
	
	private String xmppPsw;

	private String xmppResource;

	private int xmppPort = 5222;
	
	/**
	 * Read when each chat is created, not at login, so setting it later affects the chats created
	 * afterwards.
	 */
	private MessageListener messageListener;

	public String getXmppHost() {
		return xmppHost;
	}

	public void setXmppHost(String xmppHost) {
		this.xmppHost = xmppHost;
	}

	public String getXmppUser() {
		return xmppUser;
	}

	public void setXmppUser(String xmppUser) {
		this.xmppUser = xmppUser;
	}

	public String getXmppResource() {
		return xmppResource;
	}

	public void setXmppResource(String xmppResource) {
		this.xmppResource = xmppResource;
	}

	public int getXmppPort() {
		return xmppPort;
	}

	public void setXmppPort(int xmppPort) {
		this.xmppPort = xmppPort;
	}

	public String getXmppPsw() {
		return xmppPsw;
	}

	public void setXmppPsw(String xmppPsw) {
		this.xmppPsw = xmppPsw;
	}
	
	


	public MessageListener getMessageListener() {
		return messageListener;
	}

	public void setMessageListener(MessageListener messageListener) {
		this.messageListener = messageListener;
	}

	public void login() throws XMPPException {
		ConnectionConfiguration config = new ConnectionConfiguration(
				this.xmppHost, this.xmppPort, "Work");
		config.setReconnectionAllowed(true);
		connection = new XMPPConnection(config);

		connection.connect();
		connection.login(xmppUser, xmppPsw, xmppResource);

		ChatManager chatmanager = connection.getChatManager();
		// Every chat, whether opened locally or by a remote sender, gets the current
		// messageListener.
		chatmanager.addChatListener(new ChatManagerListener() {

			@Override
			public void chatCreated(Chat chat, boolean createdLocally) {
				chat.addMessageListener(messageListener);

			}
		});
	}

	/**
	 * Works only after login has set connection.
	 */
	public void disconnect() {
		connection.disconnect();
	}

	public void startup() throws XMPPException {
		this.login();
	}

	
	public static void main(String[] args) throws XMPPException, IOException {
		
		// Sample run: fill in the settings, then startup connects and logs in.
		KeepXMPPPushClient client = new KeepXMPPPushClient();
		client.setXmppHost("of.test.sample.example");
		client.setXmppPort(5222);
		client.setXmppUser("sys");
		client.setXmppPsw("YOUR_XMPP_PASSWORD");
		client.setXmppResource("push");
		client.startup();
	}
}
