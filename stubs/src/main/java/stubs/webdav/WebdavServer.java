/*
 * Stand-in for the WebDAV server that WebdavBean talks to: embedded Tomcat with its own
 * WebdavServlet (read-write), in the context "/webdav", serving a folder.
 * Usage: WebdavServer FOLDER [PORT]   (port 8080 unless given)
 */
package stubs.webdav;

import java.io.File;

import org.apache.catalina.Context;
import org.apache.catalina.Wrapper;
import org.apache.catalina.servlets.WebdavServlet;
import org.apache.catalina.startup.Tomcat;

public class WebdavServer {

    /** Starts the server and returns it; the caller stops it. */
    public static Tomcat start(File folder, int port) throws Exception {
        Tomcat tomcat = new Tomcat();
        tomcat.setBaseDir(new File(System.getProperty("java.io.tmpdir"), "webdav-tomcat-" + port).getPath());
        tomcat.setPort(port);
        tomcat.getConnector();
        Context context = tomcat.addContext("/webdav", folder.getAbsolutePath());
        // "/webdav" itself is served, not redirected to "/webdav/".
        context.setMapperContextRootRedirectEnabled(false);
        Wrapper servlet = Tomcat.addServlet(context, "webdav", new WebdavServlet());
        servlet.addInitParameter("readonly", "false");
        // Without listings the servlet answers PROPFIND with 405.
        servlet.addInitParameter("listings", "true");
        // WebdavServlet reads only the path info, so the servlet is mapped to "/*".
        context.addServletMappingDecoded("/*", "webdav");
        tomcat.start();
        return tomcat;
    }

    public static void main(String[] args) throws Exception {
        if (args.length == 0) {
            System.err.println("Usage: WebdavServer FOLDER [PORT]");
            System.exit(1);
        }
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
        Tomcat tomcat = start(new File(args[0]), port);
        System.out.println("WebDAV server on http://localhost:" + port + "/webdav/ serving " + new File(args[0]).getAbsolutePath());
        tomcat.getServer().await();
    }
}
