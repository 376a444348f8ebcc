// Stand-in for the short-URL service at url.sample.example, which can't be reached from here.
// GET /gen.php?url=U answers http://url.sample.example/CODE, with a new CODE for each new U and the
// same CODE again for a U it has seen. Run: java stubs/ShortUrlServer.java PORT; callers reach it
// through -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT.
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class ShortUrlServer {
	public static void main(String[] args) throws Exception {
		Map<String, String> codes = new HashMap<>();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/gen.php", exchange -> {
			String url = null;
			String query = exchange.getRequestURI().getRawQuery();
			for (String pair : query == null ? new String[0] : query.split("&")) {
				if (pair.startsWith("url="))
					url = URLDecoder.decode(pair.substring(4), "UTF-8");
			}
			byte[] body;
			if (url == null) {
				body = "url missing".getBytes("UTF-8");
				exchange.sendResponseHeaders(400, body.length);
			} else {
				synchronized (codes) {
					body = ("http://url.sample.example/"
							+ codes.computeIfAbsent(url, u -> Integer.toString(codes.size() + 1000, 36))).getBytes("UTF-8");
				}
				exchange.sendResponseHeaders(200, body.length);
			}
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		System.out.println("short-URL stand-in on 127.0.0.1:" + args[0]);
	}
}
