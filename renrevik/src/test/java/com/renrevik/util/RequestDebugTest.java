/*
 * Starts an embedded Tomcat on a free port with one servlet that sets two request attributes and
 * passes the request to RequestDebug.dump, with a prefix string from the X-Prefix header when the
 * client sends one. Each call to request fetches that servlet while System.out is swapped for an
 * in-memory buffer, and the test then searches the captured text. With "ab;cd", only parameters
 * and attributes whose names start with one of those prefixes are expected, though the query
 * string line is printed whole. With no header, every parameter and attribute is expected.
 */
package com.renrevik.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RequestDebugTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Dumps each request, with the prefixes given in the X-Prefix header, if any. */
    public static class DumpServlet extends HttpServlet {
        /**
         * Runs on a Tomcat worker thread, so its output lands in the buffer only because
         * System.out is a JVM-wide static that request swaps before sending.
         */
        protected void doGet(HttpServletRequest req, HttpServletResponse resp) {
            // The two names are chosen so one matches the prefix "ab" and the other matches
            // neither "ab" nor "cd".
            req.setAttribute("abAttr", "1");
            req.setAttribute("zzAttr", "2");
            // A missing header gives null, which selects the two-argument overload with no
            // filtering.
            String prefix = req.getHeader("X-Prefix");
            if (prefix == null) {
                RequestDebug.dump("T", req);
            } else {
                RequestDebug.dump("T", req, prefix);
            }
        }
    }

    private String request(int port, String prefix) throws Exception {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush is on so that everything printed is already in the byte buffer when it is
        // read.
        System.setOut(new PrintStream(out, true));
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + port + "/dump?ab1=x&cd2=y&ef=z").openConnection();
            if (prefix != null) {
                c.setRequestProperty("X-Prefix", prefix);
            }
            // Waits for the response; the servlet writes no body, so the response is finished only
            // after doGet, and with it the dump, has returned.
            c.getResponseCode();
        } finally {
            // Restored in finally so that a failed connection does not leave later output going
            // into the buffer.
            System.setOut(old);
        }
        return out.toString();
    }

    @Test
    public void dumpFiltersByPrefixes() throws Exception {
        Tomcat tomcat = new Tomcat();
        tomcat.setBaseDir(tmp.getRoot().getPath());
        // Port 0 lets the OS choose a free port; the real port is read only after start.
        tomcat.setPort(0);
        tomcat.getConnector();
        // The empty context path makes the servlet reachable at "/dump" directly under the root.
        Context ctx = tomcat.addContext("", tmp.getRoot().getAbsolutePath());
        Tomcat.addServlet(ctx, "dump", new DumpServlet());
        ctx.addServletMappingDecoded("/dump", "dump");
        tomcat.start();
        try {
            int port = tomcat.getConnector().getLocalPort();
            String filtered = request(port, "ab;cd");
            assertTrue(filtered, filtered.contains("T query string: ab1=x&cd2=y&ef=z"));
            assertTrue(filtered, filtered.contains("T parameter: ab1=x"));
            assertTrue(filtered, filtered.contains("T parameter: cd2=y"));
            assertTrue(filtered, filtered.contains("T attribute: abAttr=1"));
            // Searches for "parameter: ef" rather than "ef=z", because the query string line
            // always contains ef=z.
            assertFalse(filtered, filtered.contains("parameter: ef"));
            assertFalse(filtered, filtered.contains("zzAttr"));

            String all = request(port, null);
            assertTrue(all, all.contains("T parameter: ef=z"));
            assertTrue(all, all.contains("T attribute: zzAttr=2"));
            assertTrue(all, all.contains("T attribute: abAttr=1"));
        } finally {
            // Stopping and then destroying releases the port and the temporary base directory's
            // use.
            tomcat.stop();
            tomcat.destroy();
        }
    }
}
