package com.renrevik.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.SequenceInputStream;
import java.net.Authenticator;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

public class FileUtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File write(String name, String content) throws IOException {
        File f = new File(tmp.getRoot(), name);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    @Test
    public void localFiles() throws Exception {
        File f = write("a.txt", "h\u00e9llo\nworld");
        assertEquals("h\u00e9llo\nworld", FileUtils.fileToString(f.getPath()));
        assertEquals("h\u00e9llo\nworld", FileUtils.fileToString(new ByteArrayInputStream("h\u00e9llo\nworld".getBytes(StandardCharsets.UTF_8))));
        assertEquals("h\u00e9llo\nworld", FileUtils.readFileAsString(f));
        assertArrayEquals("h\u00e9llo\nworld".getBytes(StandardCharsets.UTF_8), FileUtils.readFileAsBinary(f));

        File out = new File(tmp.getRoot(), "out.bin");
        assertTrue(FileUtils.write(new byte[] {1, 2, 3}, out, true));
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(out.toPath()));
        byte[] big = new byte[10000];
        big[9999] = 7;
        assertTrue(FileUtils.write(new ByteArrayInputStream(big), out, true));
        assertArrayEquals(big, Files.readAllBytes(out.toPath()));
        assertFalse(FileUtils.write(new byte[] {9}, out, false));
        assertArrayEquals(big, Files.readAllBytes(out.toPath()));
        assertArrayEquals(new byte[] {1, 2, 3, 4}, FileUtils.getBinaryContents(new SequenceInputStream(
                new ByteArrayInputStream(new byte[] {1, 2}), new ByteArrayInputStream(new byte[] {3, 4}))));

        assertEquals("a/b/c", FileUtils.normalizeSlashes("a\\b\\c"));
    }

    @Test
    public void directories() throws Exception {
        File tree = FileUtils.createTempDir("tree", tmp.getRoot().getPath());
        assertTrue(tree.isDirectory());
        write("tree/x/deep/f.txt", "f");
        write("tree/y/g.txt", "g");
        write("tree/h.txt", "h");
        File[] subs = FileUtils.getSubdirectories(tree);
        assertEquals(2, subs.length);
        assertEquals(0, FileUtils.getSubdirectories(new File(tree, "h.txt")).length);

        FileUtils.deleteRecursive(tree);
        assertFalse(tree.exists());

        File sysTmp = FileUtils.createTempDir("renrevik-test-" + UniqueID.generate());
        assertEquals(new File(System.getProperty("java.io.tmpdir")), sysTmp.getParentFile());
        assertTrue(sysTmp.isDirectory());
        FileUtils.deleteRecursive(sysTmp);
        assertFalse(sysTmp.exists());
    }

    @Test
    public void overHttp() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final String[] auth = new String[1];
        server.createContext("/data", ex -> {
            auth[0] = ex.getRequestHeaders().getFirst("Authorization");
            byte[] body = "payload".getBytes();
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.createContext("/moved", ex -> {
            ex.getResponseHeaders().add("Location", "http://127.0.0.1:" + server.getAddress().getPort() + "/data");
            ex.sendResponseHeaders(302, -1);
            ex.close();
        });
        final int[] loops = new int[1];
        server.createContext("/loop", ex -> {
            if (++loops[0] > 60) {
                ex.sendResponseHeaders(200, -1);
            } else {
                ex.getResponseHeaders().add("Location", "/loop");
                ex.sendResponseHeaders(302, -1);
            }
            ex.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            assertEquals("payload", FileUtils.readFromURL(new URL(base + "/data")));
            assertNull(auth[0]);
            assertArrayEquals("payload".getBytes(), FileUtils.readURLAsBinary(new URL(base + "/moved")));

            assertEquals("payload", FileUtils.readFromURL(new URL("http://user:pa%20ss@127.0.0.1:" + server.getAddress().getPort() + "/data")));
            assertEquals("Basic " + java.util.Base64.getEncoder().encodeToString("user:pa%20ss".getBytes()), auth[0]);
            assertNull(Authenticator.getDefault());
            try {
                FileUtils.readFromURL(new URL(base + "/loop"));
                fail("redirected too many times");
            } catch (IOException expected) {
            }

            assertTrue(FileUtils.exists(new URI(base + "/data")));
        } finally {
            server.stop(0);
        }
        int closed;
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        assertFalse(FileUtils.exists(new URI("http://127.0.0.1:" + closed + "/data")));
    }

    private File zip(String name, String... entries) throws IOException {
        File f = new File(tmp.getRoot(), name);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(f))) {
            for (String e : entries) {
                out.putNextEntry(new ZipEntry(e));
                if (!e.endsWith("/")) {
                    out.write(("content of " + e).getBytes());
                }
                out.closeEntry();
            }
        }
        return f;
    }

    @Test
    public void zips() throws Exception {
        File zip = zip("a.zip", "d/", "d/f.txt", "e/g.txt");
        assertTrue(FileUtils.isZipFile(zip));
        assertTrue(FileUtils.isZipFile(zip.toURI()));
        File text = write("t.txt", "not a zip");
        assertFalse(FileUtils.isZipFile(text));
        assertFalse(FileUtils.isZipFile(text.toURI()));

        File target = tmp.newFolder("out");
        FileUtils.extractFromJar(zip.toURI(), target);
        assertEquals("content of d/f.txt", FileUtils.fileToString(new File(target, "d/f.txt").getPath()));
        assertEquals("content of e/g.txt", FileUtils.fileToString(new File(target, "e/g.txt").getPath()));

        File evil = zip("evil.zip", "../x.txt");
        File target2 = tmp.newFolder("out2");
        try {
            FileUtils.extractFromJar(evil.toURI(), target2);
            fail("entry outside the folder");
        } catch (IOException expected) {
        }
        assertFalse(new File(tmp.getRoot(), "x.txt").exists());
    }

    @Test
    public void uriHelpers() throws Exception {
        String rep = URLEncoder.encode("rep://server/dir/../x/./f.xml", "UTF-8");
        String normal = "http://h/a/c.jsp?path=" + URLEncoder.encode("rep://server/x/f.xml", "UTF-8");
        assertEquals(normal, FileUtils.normalize("http://h/a/./b/../c.jsp?path=" + rep));
        assertEquals(new URI(normal), FileUtils.normalize(new URI("http://h/a/b/../c.jsp?path=" + rep)));
        assertEquals(normal + "&src=LCM", FileUtils.normalize("http://h/a/c.jsp?path=" + rep + "&src=LCM"));
        assertEquals(new URL("http://h/x/y"), FileUtils.normalize(new URL("http://h/x/./z/../y")));

        assertEquals("http://h/x", FileUtils.stripUserInfo(new URL("http://u:p@h/x")));
        assertEquals("http://h/x", FileUtils.stripUserInfo("http://u:p@h/x"));
        assertEquals("https://h/x", FileUtils.stripUserInfo("https://u:p@h/x"));

        assertEquals("xml", FileUtils.getExtension("file.xml"));
        assertEquals("xml", FileUtils.getExtension(new URI("file.xml?path=/file&src=LCM")));
        assertNull(FileUtils.getExtension("readme"));
        assertEquals("b.xml", FileUtils.getFileName(new URI("http://h/a/b.xml")));
        assertEquals(new URI("http://h/a"), FileUtils.getBaseURI(new URI("http://h/a/b.xml")));
        assertEquals(new URI("http://h/a"), FileUtils.getBaseURI(new URI("http://h/a/b.xml?path=/x/y.xml")));

        assertTrue(FileUtils.isURL("file:/tmp/x"));
        assertFalse(FileUtils.isURL("/tmp/x"));
        assertTrue(FileUtils.isRemoteURL("jar:http://h/a.jar!/x"));
        assertTrue(FileUtils.isRemoteURL("ftp://h/x"));
        assertFalse(FileUtils.isRemoteURL("jar:file:/a.jar!/x"));
        assertTrue(FileUtils.isLocalURL("file:/tmp/x"));

        URI parent = new URI("http://h/a/b.xml");
        assertEquals(new URI("http://h/a/sub/c.xsd"), FileUtils.resolveURI("sub\\c.xsd", parent));
        assertEquals(new URI("http://o/c.xsd"), FileUtils.resolveURI("http://o/c.xsd", parent));
        assertEquals("http://h/a/sub/c.xsd", FileUtils.resolveURI("sub\\c.xsd", "http://h/a/b.xml"));
        File folder = tmp.newFolder("schemas");
        assertEquals(new File(folder, "c.xsd").toURI(), FileUtils.resolveURI("c.xsd", new URI(folder.getPath() + "/b.xml")));
        assertEquals(folder.getPath() + File.separator + "c.xsd", FileUtils.resolveURI("c.xsd", folder.getPath() + "/b.xml"));

        assertEquals("http://localhost:8080/x", FileUtils.canonicalizeURI("http://localhost:8080/x"));
        assertEquals("http://localhost:8080/x", FileUtils.convertHostToIP("http://localhost:8080/x"));
        assertEquals("http://127.0.0.1/x", FileUtils.canonicalizeURI("http://127.0.0.1/x"));
    }
}
