/*
 * Builds XMPP resource names by putting a letter chosen by client type in front of a request id.
 */
package cc.valvivo.server.commons.util;

public class XmppUserResource {
	private static final String[] resourcePrefix = new String[]{"W","A","I"};
	
	public static String getResourcePrefix(Byte clientType)
	{
		return getResourcePrefix(""+clientType);
	}
	
	/**
	 * 通过类型（web/android/ios）获得资源名称的前缀 W/A/I
	 * @param clientType
	 * @return
	 */
	public static String getResourcePrefix(String clientType)
	{
		String ret = null;
		// Types 0, 1 and 2 give W, A and I, and any other type gives null, so getResource(1, "x")
		// gives "Ax".
		int t = Integer.parseInt(clientType);
		if(t>=0 && t<3)
			ret = resourcePrefix[t];
		return ret;
	}
	
	public static String getResource(Byte clientType, String rid)
	{
		String prefix = getResourcePrefix(clientType);
		return prefix+rid;
	}
	
}
