package cc.valvivo.server.commons.config;

import java.util.Properties;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler for KeepXMLParser: each element that holds no other element is put into the
 * Properties under its name, with its text trimmed.
 */
public class XMLConfigHandler extends DefaultHandler {
	private Properties props = new Properties();
	private StringBuilder text = new StringBuilder();
	private boolean leaf;

	public Properties getProps() {
		return props;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		text.setLength(0);
		// Every start tag resets the text. The end tag clears the flag, so a parent, whose end
		// follows a child's, is never stored.
		leaf = true;
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		if (leaf)
			props.setProperty(qName, text.toString().trim());
		leaf = false;
	}
}
