package com.renrevik.util;

/**
 * Base64 encoding, as used for the HTTP Basic authorization header.
 */
public class Base64 {

    public static byte[] encode(byte[] pData) {
        return java.util.Base64.getEncoder().encode(pData);
    }
}
