package com.renrevik.util.flashtrax;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;

/**
 * Reads through the wrapped stream turning each CR LF pair and each lone CR into LF, so that a
 * text resource reads the same whatever line endings it was saved with.
 */
public class NormalizedInputStream extends FilterInputStream {

    private static final int CR = '\r';
    private static final int LF = '\n';

    public NormalizedInputStream(InputStream pIn) {
        super(new PushbackInputStream(pIn));
    }

    public int read() throws IOException {
        int c = in.read();
        if (c == CR) {
            int next = in.read();
            if (next != LF && next != -1) {
                ((PushbackInputStream) in).unread(next);
            }
            c = LF;
        }
        return c;
    }

    public int read(byte[] b, int off, int len) throws IOException {
        // Byte by byte through read(), stopping early only at the end of the stream.
        int count = 0;
        while (count < len) {
            int c = read();
            if (c == -1) {
                return count == 0 ? -1 : count;
            }
            b[off + count++] = (byte) c;
        }
        return count;
    }
}
