/*
 * Runs an embedded Jetty server that serves one web application from webappDir at the root path.
 * initializePlugin first registers a WebAppContext in the contexts collection, then calls startup.
 * startup builds a fresh Server with a 254-thread pool and starts it only when adminPort is
 * positive. Set adminPort and webappDir before initializePlugin. shutdown stops a running server
 * and drops the reference.
 */
package cc.valvivo.server.commons.jetty;

import org.eclipse.jetty.server.Connector;
import org.eclipse.jetty.server.Handler;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.handler.ContextHandlerCollection;
import org.eclipse.jetty.server.handler.DefaultHandler;
import org.eclipse.jetty.server.handler.HandlerCollection;
import org.eclipse.jetty.server.nio.SelectChannelConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.util.thread.QueuedThreadPool;
import org.eclipse.jetty.webapp.WebAppContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KeepJettyServer {
	private static Logger log = LoggerFactory.getLogger(KeepJettyServer.class);
	private int adminPort;
    /**
     * The underlying Jetty server.
     */
    private Server adminServer;
    
	public int getAdminPort() {
		return adminPort;
	}
	public void setAdminPort(int adminPort) {
		this.adminPort = adminPort;
	}

	private String webappDir;
	public String getWebappDir() {
		return webappDir;
	}
	public void setWebappDir(String webappDir) {
		this.webappDir = webappDir;
	}
	private boolean restartNeeded = false;  

	/**
	 * use to register jetty context
	 */
    private ContextHandlerCollection contexts;
    
    /**
     * The context collection is created once per instance, so contexts registered in it survive
     * repeated startup and shutdown calls.
     */
    public KeepJettyServer() {
        contexts = new ContextHandlerCollection();
    }

    public void startup() {
        restartNeeded = false;
        adminServer = new Server();
        QueuedThreadPool tp = new QueuedThreadPool(254);
        tp.setName("Jetty-QTP-AdminConsole");
        adminServer.setThreadPool(tp);
        adminServer.setSendServerVersion(false);

        // Listen on any interface on the admin port
        if (adminPort > 0) {
            Connector httpConnector = new SelectChannelConnector();
            httpConnector.setPort(adminPort);
            adminServer.addConnector(httpConnector);
        }

        // With adminPort zero or negative no connector exists, so adminServer is reset to null and
        // nothing is started.
        if (adminServer.getConnectors() == null || adminServer.getConnectors().length == 0) {
            // Don't start admin server.
            adminServer = null;
            return;
        }
        HandlerCollection collection = new HandlerCollection();
        adminServer.setHandler(collection);

        // Contexts come first, so the web app handles requests before DefaultHandler answers
        // anything no context claimed.
        collection.setHandlers(new Handler[] { contexts, new DefaultHandler() });
        
        try {
            // A start failure is only logged. adminServer stays set, so shutdown can still try to
            // stop it.
            adminServer.start();
        }
        catch (Exception e) {
            log.error("Could not start admin conosle server", e);
        }
    }

    public void shutdown() {
        try {
            if (adminServer != null) {
                if (adminServer.isRunning()) {
                    adminServer.stop();
                }
            }
        }
        catch (Exception e) {
        	log.error("Error stopping admin console server", e);
        }
        // Cleared even if stop threw, so the next startup always builds a new Server.
        adminServer = null;

    }
    
    public void initializePlugin() {
        // Configure and start the web server
        createWebAppContext();
        startup();
    }
    
    /**
     * Creates a new Jetty web app context for the content in webappDir.
     */
    private void createWebAppContext() {
        // Passing contexts as the parent adds the new context to that collection. Calling this
        // twice would register two contexts at "/".
        ServletContextHandler context = new WebAppContext(contexts, webappDir, "/");
        context.setWelcomeFiles(new String[] { "index.jsp" });
    }
}
