/*
 * Wraps one Smack XMPPConnection to create accounts, change or check passwords, send a chat
 * message and report connection details. The connection lives in a static field, so every
 * constructor call replaces the connection that all instances use. createAccount, changePassword
 * and verifyPassword each connect, do their work and disconnect in finally, so they can run one
 * after another on the same instance.
 */
package cc.valvivo.server.commons.util;

import java.util.HashMap;
import java.util.Map;

import org.jivesoftware.smack.AccountManager;
import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MaxXMPPClient {
	private static XMPPConnection conn;
	private static Logger log = LoggerFactory.getLogger(MaxXMPPClient.class);
	public MaxXMPPClient (String xmppHostName)
	{
		conn = new XMPPConnection(xmppHostName);
	}
	public MaxXMPPClient ()
	{
		String host = MMGlobals.getProperty("xmppHost");
		if(host == null || "".equals(host))
			host = "127.0.0.1";
		log.debug("conect to the openfire server ["+host+"]");
		conn = new XMPPConnection(host);
	}
	public static void main(String[] args) {
	}
	
	
	public boolean createAccount(String username, String password, String nickname)
	{
		boolean res = false;
		// A failed connect is only printed. The account request below still runs, and its
		// XMPPException is what leaves the result false.
		try {
			conn.connect();
		} catch (XMPPException e1) {
			e1.printStackTrace();
		}
		try {
			AccountManager accountManager = new AccountManager(conn);
			Map<String, String> map = new HashMap<String, String>();
			// The nickname goes to the server as the name account attribute.
			map.put("name", nickname);
			log.info("nickname"+nickname);
			accountManager.createAccount(username, password, map);
			res = true;
		} catch (XMPPException e) {
			log.error(e.getMessage());
		} finally {
			conn.disconnect();
		}

		return res;
	}
	
	/**
	 * 修改密码
	 * @param username
	 * @param password
	 * @param newPassword
	 */
	public void changePassword(String username, String password, String newPassword)
	{
		try {
			conn.connect();
		} catch (XMPPException e1) {
			e1.printStackTrace();
		}
			try {
				conn.login(username, password);
				AccountManager accountManager = new AccountManager(conn);
				accountManager.changePassword(newPassword);
				log.debug("[changePassword] ok! username="+username);
			} catch (XMPPException e) {
				log.error(e.getMessage());
			} finally {
				log.debug("[changePassword] xmpp disconnect by user "+username);
				conn.disconnect();
			}
	}
	
	/**
	 * 验证密码
	 * @param username
	 * @param password
	 */
	public boolean verifyPassword(String username, String password)
	{
		boolean result = false;
		try {
			conn.connect();
		} catch (XMPPException e1) {
			e1.printStackTrace();
		}
			try {
				// Success means the server accepted this login; any XMPPException, bad credentials
				// included, leaves the result false.
				conn.login(username, password);
				result = true;

			} catch (XMPPException e) {
				log.error(e.getMessage());
			} finally {
				conn.disconnect();
			}

			return result;
	}
	
	
	/**
	 * 发送消息
	 * @param username
	 * @param password
	 * @param toUser
	 * @param content
	 */
	public void sendMessage(String username, String password, String toUser, String content)
	{
		try
		{
			// Connect, login and send share one try here, so a failure in any of them skips the
			// rest. No disconnect follows, so the connection stays open after sending.
			conn.connect();
			// The recipient JID is toUser at the connected host, so toUser bob on host h gives
			// bob@h.
			String userJID = toUser + "@" + conn.getHost();
			//JID 是这样构成的：关键字展示名称@域名/资源名称。
			//Chat是消息通信通道，可以利用它来发送消息。
			Chat chat = conn.getChatManager().createChat(userJID, null);

			log.debug("连接服务器成功：" + conn.getHost());

			conn.login(username, password);
			log.debug("登陆成功");

			chat.sendMessage(content);
			log.debug("机器人sys2下发消息：" + userJID + " " + content);
		}
		catch (XMPPException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 返回连接信息
	 * @return
	 */
	public String getStatus()
	{
		// Each line is a label plus a value read from the current shared connection, ended by a
		// newline.
		String ret = "";
		ret += "ConnectionID: "+conn.getConnectionID()+"\n";
		ret += "User: "+conn.getUser()+"\n";
		ret += "ServiceName: "+conn.getServiceName()+"\n";
		ret += "Host: "+conn.getHost()+"\n";
		return ret;
	}
	
}
