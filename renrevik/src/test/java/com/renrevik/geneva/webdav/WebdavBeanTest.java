package com.renrevik.geneva.webdav;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.apache.catalina.startup.Tomcat;
import org.apache.webdav.lib.WebdavResource;
import org.apache.webdav.lib.properties.LockDiscoveryProperty;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import stubs.webdav.WebdavServer;

public class WebdavBeanTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File root;
    private Tomcat server;
    private int port;
    private WebdavBean bean;

    @Before
    public void startServer() throws Exception {
        root = tmp.newFolder("dav");
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        server = WebdavServer.start(root, port);
        bean = new WebdavBean();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        server.destroy();
    }

    private void open() throws Exception {
        bean.webdavOpen("http://localhost:" + port + "/webdav", "USERNAME", "PASSWORD");
    }

    private File localFile(String content) throws IOException {
        File f = tmp.newFile();
        Files.write(f.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    private String serverFile(String path) throws IOException {
        return new String(Files.readAllBytes(new File(root, path).toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void mainPrintsFolderUrlOfFile() throws Exception {
        stopServer();
        server = WebdavServer.start(root, 8080);
        Files.write(new File(root, "a.txt").toPath(), "a".getBytes());
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            WebdavBean.main(new String[0]);
        } finally {
            System.setOut(old);
        }
        assertEquals("http://localhost:8080/webdav/a.txt/", out.toString().trim());
    }

    @Test
    public void collectionAndResourceMethods() throws Exception {
        open();
        assertTrue(bean.isConnected());
        assertTrue(bean.webdavResourceIsCollection());

        bean.webdavMkCol("dir");
        assertTrue(new File(root, "dir").isDirectory());
        bean.webdavPut("dir/b.txt", localFile("bee").getPath());
        assertEquals("bee", serverFile("dir/b.txt"));
        bean.webdavCopy("dir/b.txt", "/webdav/dir/C.txt");
        assertEquals("bee", serverFile("dir/C.txt"));
        bean.webdavMove("dir/b.txt", "dir/a.txt");
        assertFalse(new File(root, "dir/b.txt").exists());
        assertEquals("bee", serverFile("dir/a.txt"));

        bean.setRelativeWebdavPath("dir");
        WebdavResource[] children = bean.getWebdavResources();
        Arrays.sort(children, new WebdavResourceComparatorByName());
        String[] names = new String[children.length];
        for (int i = 0; i < children.length; i++) {
            names[i] = children[i].getDisplayName();
        }
        assertArrayEquals(new String[] {"C.txt", "a.txt"}, names);

        bean.webdavDelete("a.txt");
        assertFalse(new File(root, "dir/a.txt").exists());
        bean.webdavDelete("../dir");
        assertFalse(new File(root, "dir").exists());
    }

    @Test
    public void navigation() throws Exception {
        new File(root, "x/y").mkdirs();
        open();
        assertEquals("/webdav/", bean.getWebdavPath());

        bean.setRelativeWebdavPath("/x/y");
        assertEquals("/webdav/x/y/", bean.getWebdavPath());
        assertTrue(bean.webdavResourceExists());
        assertEquals("/webdav/x/", bean.getWebdavParentPath());
        assertEquals("/webdav/x/y/", bean.getWebdavPath());
        assertEquals("http://localhost:" + port + "/webdav/x/y/", bean.getWebdavFolderHttpURL());

        bean.setWebdavPath();
        assertEquals("/webdav/", bean.getWebdavPath());
        assertTrue(bean.isWebdavCollection());

        try {
            bean.getWebdavParentPath();
        } catch (IOException outsideTheServer) {
        }
        assertEquals("/webdav/", bean.getWebdavResource().getPath());

        bean.webdavOpen("http://localhost:" + port + "/webdav", "OTHER", "SECRET");
        assertEquals("OTHER", bean.getWebdavResource().getHttpURL().getUser());
    }

    @Test
    public void unlockByPathAndByToken() throws Exception {
        Files.write(new File(root, "l.txt").toPath(), "l".getBytes());
        open();
        WebdavResource resource = bean.getWebdavResource();

        assertTrue(resource.lockMethod("/webdav/l.txt"));
        assertTrue(isLocked(resource));
        bean.webdavUnlock("l.txt");
        assertFalse(isLocked(resource));

        assertTrue(resource.lockMethod("/webdav/l.txt"));
        String token = resource.lockDiscoveryPropertyFindMethod("/webdav/l.txt").getActiveLocks()[0].getLockToken();
        bean.webdavUnlock("l.txt", token);
        assertFalse(isLocked(resource));
    }

    private static boolean isLocked(WebdavResource resource) throws Exception {
        LockDiscoveryProperty locks = resource.lockDiscoveryPropertyFindMethod("/webdav/l.txt");
        return locks != null && locks.getActiveLocks() != null && locks.getActiveLocks().length > 0;
    }

    @Test
    public void refusalsThrow() throws Exception {
        try {
            bean.setWebdavPath("/webdav/");
            fail("no open yet");
        } catch (IOException expected) {
        }
        open();
        try {
            bean.webdavDelete("missing.txt");
            fail("delete of a missing resource");
        } catch (WebdavException expected) {
        }
        try {
            bean.webdavPut("p.txt", new File(tmp.getRoot(), "missing.txt").getPath());
            fail("put of a missing local file");
        } catch (WebdavException expected) {
            assertTrue(expected.getMessage().contains("Unable to locate file"));
        }
        assertFalse(new File(root, "p.txt").exists());
    }
}
