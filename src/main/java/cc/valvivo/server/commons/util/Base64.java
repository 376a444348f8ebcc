package cc.valvivo.server.commons.util;

import java.io.UnsupportedEncodingException;

public class Base64 {

	/**
	 * The Base64 of text's bytes in the given charset.
	 */
	public static String encode(String text, String charsetName) throws UnsupportedEncodingException {
		// An unknown charset name throws. The output is padded standard Base64.
		return java.util.Base64.getEncoder().encodeToString(text.getBytes(charsetName));
	}
}
