package com.renrevik.util.md5sum;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Incremental MD5 digest: update with chunks, then md5final to get the 16 digest bytes.
 */
public class MD5 {

    private final MessageDigest mDigest;

    public MD5() {
        try {
            mDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to support MD5.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Adds the first len bytes of buf to the digest.
     */
    public void update(byte[] buf, int len) {
        mDigest.update(buf, 0, len);
    }

    /**
     * Completes the digest into the first 16 bytes of out and resets for a new one.
     */
    public void md5final(byte[] out) {
        byte[] lDigest = mDigest.digest();
        System.arraycopy(lDigest, 0, out, 0, lDigest.length);
    }

    /**
     * @return the bytes as lowercase hex, two digits each
     */
    public static String dumpBytes(byte[] bytes) {
        StringBuffer sb = new StringBuffer(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            sb.append(Character.forDigit((bytes[i] >> 4) & 0xf, 16));
            sb.append(Character.forDigit(bytes[i] & 0xf, 16));
        }
        return sb.toString();
    }
}
