/*
 * Fetches a URL with an HTTP GET and returns the body decoded as UTF-8. Any failure is logged and
 * turned into a null result, so callers need only a null check.
 */
package cc.valvivo.server.commons.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MaxHTTPUtil {
	private static Logger log = LoggerFactory.getLogger(MaxHTTPUtil.class);

	/**
	 * GET url?param; returns the body, or null when the request fails.
	 */
	public static String sendGet(String url, String param) {
		HttpURLConnection conn = null;
		try {
			// param is joined after a literal "?" without encoding, so the caller must pass a
			// query that is already URL-encoded.
			conn = (HttpURLConnection) new URL(url + "?" + param).openConnection();
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int n;
			while ((n = in.read(buffer)) >= 0) {
				out.write(buffer, 0, n);
			}
			in.close();
			// The bytes are decoded only once all of them are read.
			return out.toString("UTF-8");
		} catch (Exception e) {
			log.error("http get error: " + url + "?" + param, e);
			return null;
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}
}
