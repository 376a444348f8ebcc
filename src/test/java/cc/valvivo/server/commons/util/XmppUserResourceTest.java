package cc.valvivo.server.commons.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import cc.valvivo.server.commons.GlobalConst.ClientType;

public class XmppUserResourceTest {

	@Test
	public void clientTypePrefixesTheRid() {
		// The resource is the client type's letter followed by the rid: W, A or I.
		assertEquals("W12", XmppUserResource.getResource(ClientType.WEB, "12"));
		assertEquals("A12", XmppUserResource.getResource(ClientType.ANDROID, "12"));
		assertEquals("I12", XmppUserResource.getResource(ClientType.IPHONE, "12"));
	}
}
