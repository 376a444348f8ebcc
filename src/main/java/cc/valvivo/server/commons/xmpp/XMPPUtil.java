/*
 * Holds only an empty main method and defines no other members.
 */
package cc.valvivo.server.commons.xmpp;

public class XMPPUtil {

	public static void main(String[] args) {
	}

}
