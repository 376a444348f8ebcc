/*
 * Checks that KeepXMLParser flattens the leaf elements of an XML file into Properties and leaves
 * its props null when the file is missing. Also checks that MMGlobals reads the shipped
 * conf/config.xml.
 */
package cc.valvivo.server.commons.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.Test;

import cc.valvivo.server.commons.util.MMGlobals;

public class KeepXMLParserTest {

	@Test
	public void eachElementTextUnderItsName() throws Exception {
		File file = File.createTempFile("config", ".xml");
		file.deleteOnExit();
		// The config and xmpp elements hold other elements, so only the two leaves become
		// properties, which is why the size is 2. The text " chat.local " is trimmed and &amp; is
		// decoded to &.
		Files.write(file.toPath(), ("<config>\n <xmppHost> chat.local </xmppHost>\n"
				+ " <xmpp><xmppPassword>p&amp;w</xmppPassword></xmpp>\n</config>").getBytes("UTF-8"));
		KeepXMLParser parser = new KeepXMLParser();
		parser.parse(file.getPath());
		Properties props = parser.getProps();
		assertEquals("chat.local", props.getProperty("xmppHost"));
		assertEquals("p&w", props.getProperty("xmppPassword"));
		assertEquals(2, props.size());
	}

	@Test
	public void missingFileLeavesPropsNull() {
		KeepXMLParser parser = new KeepXMLParser();
		parser.parse("target/no-such-config.xml");
		assertNull(parser.getProps());
	}

	@Test
	public void globalsReadTheShippedSettings() {
		assertEquals("localhost", MMGlobals.getProperty("xmppHost"));
		assertNull(MMGlobals.getProperty("noSuchSetting"));
	}
}
