package cc.valvivo.server.commons.util;

import java.util.Properties;

import cc.valvivo.server.commons.config.KeepXMLParser;

/**
 * Global settings, read once from conf/config.xml through KeepXMLParser.
 */
public class MMGlobals {
	/**
	 * Read once when the class is first used, relative to the working directory. A missing file
	 * gives null here.
	 */
	private static final Properties props = load();

	private static Properties load() {
		KeepXMLParser parser = new KeepXMLParser();
		parser.parse("conf/config.xml");
		return parser.getProps();
	}

	/**
	 * Null for a name the settings lack, or when they could not be read.
	 */
	public static String getProperty(String name) {
		return props == null ? null : props.getProperty(name);
	}
}
