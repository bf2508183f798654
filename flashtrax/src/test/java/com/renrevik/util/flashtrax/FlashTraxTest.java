package com.renrevik.util.flashtrax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FlashTraxTest {

    private static final String XML_LF = "<?xml version=\"1.0\"?>\n<a c='x'   b=\"1\">\n  <!-- note -->\n  <e/></a>\n";
    private static final String XML_CRLF_RESPACED = "<?xml version=\"1.0\"?>\r\n<a  b='1' c=\"x\" >\r\n  <!-- note -->\r\n  <e></e></a>";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File write(String name, String content) throws Exception {
        File f = tmp.newFile(name);
        Files.write(f.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    private static String captureOut(Runnable r) {
        PrintStream old = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try {
            r.run();
        } finally {
            System.setOut(old);
        }
        return buf.toString();
    }

    @Test
    public void mainPrintsCanonicalFormAndHash() throws Exception {
        File in = write("in.xml", XML_CRLF_RESPACED);
        String out = captureOut(() -> FlashTrax.main(new String[] {in.getPath()}));
        assertTrue(out, out.contains("<a b=\"1\" c=\"x\">\n  <!-- note -->\n  <e></e></a>\n"));
        assertTrue(out, out.contains(FlashTrax.getHashFromFile(in)));
    }

    @Test
    public void mainWritesCanonicalFormThenCompareSaysEqual() throws Exception {
        File in = write("in.xml", XML_LF);
        File dest = new File(tmp.getRoot(), "dest.xml");
        captureOut(() -> FlashTrax.main(new String[] {in.getPath(), dest.getPath()}));
        assertEquals("<a b=\"1\" c=\"x\">\n  <!-- note -->\n  <e></e></a>\n",
                new String(Files.readAllBytes(dest.toPath()), StandardCharsets.UTF_8));

        String out = captureOut(() -> FlashTrax.main(new String[] {in.getPath(), dest.getPath(), "compare"}));
        assertTrue(out, out.contains("Hash for file 1 : " + FlashTrax.getHashFromFile(in)));
        assertTrue(out, out.contains("They are equal."));
    }

    @Test
    public void compareSaysNotEqualForOtherContent() throws Exception {
        File in = write("in.xml", XML_LF);
        File other = write("other.xml", "<a b=\"2\"/>");
        String out = captureOut(() -> FlashTrax.main(new String[] {in.getPath(), other.getPath(), "compare"}));
        assertTrue(out, out.contains("They are not equal"));
    }

    @Test
    public void xmlHashIgnoresLineEndingsSpacingAndQuoting() throws Exception {
        String hash = FlashTrax.getHashFromString(XML_LF);
        assertNotNull(hash);
        assertEquals(32, hash.length());
        assertEquals(hash, FlashTrax.getHashFromString(XML_CRLF_RESPACED));
        assertEquals(hash, FlashTrax.getHashFromFile(write("lf.xml", XML_LF)));
        assertEquals(hash, FlashTrax.getHashFromFile(write("crlf.xml", XML_CRLF_RESPACED)));
        assertNotEquals(hash, FlashTrax.getHashFromString(XML_LF.replace("note", "other")));
        String wide = "<a>\u0141</a>";
        assertEquals(FlashTrax.getHashFromFile(write("wide.xml", wide)), FlashTrax.getHashFromString(wide));

        File xml = write("fd.xml", XML_LF);
        int open = new File("/proc/self/fd").list().length;
        for (int i = 0; i < 5; i++) {
            FlashTrax.getHashFromFile(xml);
        }
        assertEquals(open, new File("/proc/self/fd").list().length);
    }

    @Test
    public void textHashIgnoresLineEndingsAndBinaryIsHashedAsItIs() throws Exception {
        File lf = write("lf.txt", "line one\nline two\n");
        File crlf = write("crlf.txt", "line one\r\nline two\r\n");
        File cr = write("cr.txt", "line one\rline two\r");
        String hash = FlashTrax.getHashFromFile(lf);
        assertEquals(hash, FlashTrax.getHashFromFile(crlf));
        assertEquals(hash, FlashTrax.getHashFromFile(cr));
        // MD5 of "line one\nline two\n"
        assertEquals("987929d61c9b69f0c6406b840aa77fd8", hash);

        File bin = tmp.newFile("bin.dat");
        Files.write(bin.toPath(), new byte[] {(byte) 0xff, '\r', '\n'});
        File binLf = tmp.newFile("binlf.dat");
        Files.write(binLf.toPath(), new byte[] {(byte) 0xff, '\n'});
        assertNotEquals(FlashTrax.getHashFromFile(bin), FlashTrax.getHashFromFile(binLf));
    }

    @Test
    public void urlHashAgreesWithFileHash() throws Exception {
        File xml = write("a.xml", XML_CRLF_RESPACED);
        File txt = write("a.txt", "one\r\ntwo");
        assertEquals(FlashTrax.getHashFromFile(xml), FlashTrax.getHashFromUrl(xml.toURI().toURL()));
        assertEquals(FlashTrax.getHashFromFile(txt), FlashTrax.getHashFromUrl(txt.toURI().toString()));
    }

    @Test(expected = RuntimeException.class)
    public void unreadableUrlThrows() throws Exception {
        FlashTrax.getHashFromUrl(new File(tmp.getRoot(), "missing.xml").toURI().toURL());
    }

    @Test
    public void compareStreamPrintsUpToFirstDifference() throws Exception {
        File a = write("a.txt", "abc\r\nXyz");
        File b = write("b.txt", "abc\nQyz");
        String out = captureOut(() -> FlashTrax.compareStream(a.getPath(), b.toURI().toString()));
        assertTrue(out, out.startsWith("abc\nXSTOP"));
        assertTrue(out, out.contains("88 [X] - 81 [Q]"));
    }
}
