/*
 * Keeps one static, logged-in XMPP connection for a system account and pushes messages to users
 * over it. Creating an instance reconnects through initConn and conn when the shared connection is
 * missing or down. Failed logins are counted in connCount, and the constructor gives up after a
 * limit. conn builds the connection, logs it in and attaches a listener that logs in again after
 * Smack reconnects. sendXmpp gzips and then Base64-encodes the text, sendText sends it unchanged,
 * and uncompress reverses the gzip step.
 */
package cc.valvivo.server.commons.xmpp;

import cc.valvivo.server.commons.util.Base64;
import cc.valvivo.server.commons.util.MMGlobals;
import cc.valvivo.server.commons.util.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KeepSysXMPPClient {
	public static XMPPConnection conn = null;
	private static Logger log = LoggerFactory.getLogger(KeepSysXMPPClient.class);
	/**
	 * Shared by all instances: the number of consecutive constructor attempts whose login did not
	 * authenticate.
	 */
	public static int connCount = 0;
	/* 最大重连次数 */
	private final static int maxReConn = 30;
	
	public KeepSysXMPPClient()
	{
		// 如果连接已存在，并断开了，进行重新连接
		if(conn == null || conn.isConnected() == false)
		{
			// With a limit of 30, attempts run while connCount is 0 to 30, so 31 failing logins in
			// a row stop further tries. After that, construction only logs an error until
			// connCount is set to 30 or less.
			if(connCount>maxReConn ){
				log.error("[KeepSysXMPPClient] 尝试次数超出");
				return;
			}
			log.debug("[KeepSysXMPPClient] 连接已经失效，尝试重新连接 , connCount="+connCount);
			try{
				initConn();
				// A config error leaves the count as it is; a failed login raises it, a working one
				// starts it again.
				connCount = conn.isAuthenticated() ? 0 : connCount + 1;
			}catch(Exception e){
				log.error("[KeepSysXMPPClient] 重新连接失败, connCount="+connCount);
				e.printStackTrace();
			}
		}
	}

	/**
	 * 使用配置文件中的内容初始化XMPP连接
	 * @throws Exception 
	 */
	public static void initConn() throws Exception
	{
		// All four settings are read from MMGlobals on each call, so property changes apply to the
		// next connection built.
		String xmppHost = MMGlobals.getProperty("xmppHost");
		String xmppUsername = MMGlobals.getProperty("xmppUsername");
		String xmppPassword = MMGlobals.getProperty("xmppPassword");
		String xmppResource = MMGlobals.getProperty("xmppResource");

		conn(xmppHost, xmppUsername, xmppPassword, xmppResource);
	}

	/**
	 * 使用指定的内容初始化XMPP连接
	 * @param xmppHost
	 * @param xmppUsername
	 * @param xmppPassword
	 * @param xmppResource
	 * @throws Exception
	 */
	public static void initConn(String xmppHost, String xmppUsername, String xmppPassword, String xmppResource) throws Exception
	{
		conn(xmppHost, xmppUsername, xmppPassword, xmppResource);
	}

	/**
	 * XMPPConnection初始化
	 * @param xmppHost
	 * @param xmppUsername
	 * @param xmppPassword
	 * @param xmppResource
	 * @throws Exception
	 */
	public static void conn(String xmppHost, String xmppUsername, String xmppPassword, String xmppResource) throws Exception 
	{
		// 如果已存在，则直接返回，不再初始化
		if(conn !=null && conn.isConnected())
		{
			log.info("[initConn] 连接已经存在，不再初始化");
			return;
		}
		
		// Missing settings throw before the shared conn is replaced, so the existing connection
		// object stays as it was.
		if (StringUtil.isEmpty(xmppHost) || StringUtil.isEmpty(xmppUsername)
				|| StringUtil.isEmpty(xmppPassword)
				|| StringUtil.isEmpty(xmppResource))
		{
			throw new Exception("xmpp config error");
		}

		// The new object replaces the shared conn even if connect or login then fails, because
		// those failures are only logged. The constructor checks isAuthenticated afterwards to
		// tell the cases apart.
		conn = new XMPPConnection(xmppHost);
		try {
			conn.connect();
			conn.login(xmppUsername, xmppPassword, xmppResource);
		} catch (XMPPException e) {
			log.error("xmpp connect or login failed");
			e.printStackTrace();
		}

		conn.addConnectionListener(new ConnectionListener() {
			@Override
			public void reconnectionSuccessful() {
				log.info("xmpp reconnect succesfully ");
				try{
					// This re-login reads xmppUsername, xmppDomain and xmppPassword from MMGlobals
					// when it runs and passes no resource. Values given to the four-argument
					// initConn are not used here.
					conn.login(MMGlobals.getProperty("xmppUsername")+"@"+MMGlobals.getProperty("xmppDomain"), MMGlobals.getProperty("xmppPassword"));				
				}
				catch (XMPPException e) {
					log.error("xmpp connect or login failed");
					e.printStackTrace();
				}
			}

			@Override
			public void reconnectionFailed(Exception e) {
				log.info("xmpp reconnect failed ");
			}

			@Override
			public void reconnectingIn(int seconds) {
				log.info("xmpp reconnecting ");
			}

			@Override
			public void connectionClosedOnError(Exception e) {
				log.error("xmpp connectionClosedOnError");
			}

			@Override
			public void connectionClosed() {
				log.error("xmpp connectionClosed");
			}
		});
	}
	

	public void sendXmpp(String uid, String message, String resource)
	{
		log.debug("connID"+conn.getConnectionID()+", isAuthenticated="+conn.isAuthenticated());
		try
		{
			// The JID is uid at the connection's host; resource appears only in the error logs.
			String userJID = uid + "@" + conn.getHost();
			Chat chat = conn.getChatManager().createChat(userJID, null);
			// 使用base64编码和zip压缩
			String text = compress(message);
			text = Base64.encode(text, "ISO-8859-1");
			chat.sendMessage(text);
			log.debug("机器人sys下发消息：" + userJID + " " + message);
		}
		catch (XMPPException e) {
			log.error("sys send xmpp error" + uid + ":" + resource +":"+ message);
		} catch (IOException e) {
			log.error("zip error" + uid + ":" + resource +":"+ message);
		}
		catch (Exception e) {
			e.printStackTrace();
			log.error(e.getMessage() + " \n base 64 encode error" + uid + ":" + resource +":"+ message);
		}	
	}
        
        
    /**
     * Sends the text as is, with no gzip or Base64 step; the debug log at the end runs whether or
     * not sending failed.
     */
    public void sendText(String uid, String text, String resource)
	{
		String userJID = null;
		try
		{
			userJID = uid + "@" + conn.getHost();
			Chat chat = conn.getChatManager().createChat(userJID, null);
			// 不进行压缩 直接发送
			chat.sendMessage(text);
		}
		catch (XMPPException e) {
			log.error("[sendText]sys send xmpp error" + uid + ":" + resource +":"+ text);
		}
		catch (Exception e) {
			e.printStackTrace();
			log.error(e.getMessage() + " \n base 64 encode error" + uid + ":" + resource +":"+ text);
		}
		log.debug("[sendText]机器人sys下发消息： connID"+conn.getConnectionID()+", isAuthenticated="+conn.isAuthenticated()+"\n"	+ userJID + " " + text);
	}

	/**
	 * 压缩
	 * @param str
	 * @return
	 * @throws IOException
	 */
	public static String compress(String str) throws IOException {
	    // Null and empty input come back unchanged.
	    if (str == null || str.length() == 0) {
	        return str;
	    }
	    ByteArrayOutputStream out = new ByteArrayOutputStream();
	    GZIPOutputStream gzip = new GZIPOutputStream(out);
	    gzip.write(str.getBytes("UTF-8"));
	    gzip.close();
	    // Round trip: uncompress(compress(s).getBytes("ISO-8859-1")) returns s for any non-empty
	    // s. ISO-8859-1 turns the characters back into the same bytes, and the gzipped payload was
	    // UTF-8.
	    return out.toString("ISO-8859-1");
	}

	/**
	 * 解压
	 * @param data
	 * @return
	 * @throws IOException
	 */
	public static String uncompress(byte[] data) throws IOException {
		// An empty array gives null, not an empty string.
		if (data.length == 0) {
			return null;
		}
		
		ByteArrayOutputStream out = new ByteArrayOutputStream();  
		ByteArrayInputStream in = new ByteArrayInputStream(data);  
		GZIPInputStream gunzip = new GZIPInputStream(in);  
		byte[] buffer = new byte[256];  
		int n;  
		// Copies 256-byte chunks until read returns -1 at the end of the gzip data.
		while ((n = gunzip.read(buffer)) >= 0) {  
		    out.write(buffer, 0, n);  
		}
		// compress编码为UTF-8，这里也用UTF-8
		return out.toString("UTF-8");
	}
	
	/**
	 * 获取xmpp连接信息
	 * @return
	 */
	public String getInfo()
	{
		// Needs conn already set. The text holds the connected flag, connection id and host, one
		// per line.
		StringBuffer sb = new StringBuffer();
		sb.append("isConnected:");
		sb.append(conn.isConnected());
		sb.append("\n");
		sb.append("connId:");
		sb.append(conn.getConnectionID());
		sb.append("\n");
		sb.append("host:");
		sb.append(conn.getHost());
		sb.append("\n");
		return sb.toString();
	}
	
	

}
