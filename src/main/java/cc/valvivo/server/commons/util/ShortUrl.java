/*
 * Asks an HTTP service for a shortened form of a URL. genUrl URL-encodes the target as the url
 * query parameter and returns MaxHTTPUtil.sendGet's response unchanged.
 */
package cc.valvivo.server.commons.util;

import java.net.URLEncoder;

public class ShortUrl {

    public String genUrl(String distUrl)
    {
    	String url = "http://url.sample.example/gen.php";
    	String param = "url="+URLEncoder.encode(distUrl);
    	return MaxHTTPUtil.sendGet(url, param);
    }
    
    public static void main(String[] args) {
    	ShortUrl su = new ShortUrl();
    	String s = su.genUrl("http://wap.sample.example/?msgid=EF70A23E-000F-4CBB-9A1F-42AFA03B4E6E");
    	System.out.println(s);
    }

}
