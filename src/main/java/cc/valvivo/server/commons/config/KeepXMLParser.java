/*
 * Parses an XML configuration file with a non-validating, namespace-unaware SAX parser. Parsing is
 * driven by XMLConfigHandler, and the Properties it collects are kept for getProps. Call parse
 * before getProps: props is null until a parse succeeds. A failed parse leaves the value from any
 * earlier parse in place.
 */
package cc.valvivo.server.commons.config;

import java.io.File;
import java.net.URL;
import java.util.Properties;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KeepXMLParser {
	private static Logger log = LoggerFactory.getLogger(KeepXMLParser.class);
	private Properties props;

    public Properties getProps() {
		return props;
	}
   
    /**
     * Errors are logged and never thrown. If the parser or URL could not be built, the resulting
     * NullPointerException from the parse call is caught by the last catch block.
     */
    public void parse(String filename) {
    	XMLConfigHandler handler = new XMLConfigHandler();
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(false);
        factory.setValidating(false);
        // keep external entities and DTDs out of the config parse
        try{
        	// All three features sit in one try block, so if one is rejected the ones after it are
        	// not applied. The parse then goes ahead with a warning.
        	factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        	factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        	factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        }catch(Exception fe){
        	log.warn("xml parser feature not supported: "+fe.getMessage());
        }
        SAXParser parser = null;
        try{
        	parser = factory.newSAXParser();
        }catch(Exception e1){
        	e1.printStackTrace();
        }
        
        URL confURL = null;
        try{
        	//变成url
        	confURL = new File(filename).toURI().toURL();
        	log.debug("confURL="+confURL);
        }catch(Exception e){
        	log.error("xml file load err: "+e.getMessage(),e);
        }
      
        try{
           parser.parse(confURL.toString(),handler);
           // Reached only when parsing completes, so props is replaced only on success.
           props = handler.getProps();
        } catch (Exception pe) {
            log.error("parse err: "+pe.getMessage(), pe);
        }
        finally{
        	factory=null;
        	parser=null;
        	handler=null;
        }
    }
}
