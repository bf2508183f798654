/*
 * Stand-in for the old Sun JSSE provider class, which JDK 17 no longer has. It takes over the
 * entries of the running JDK's own "SunJSSE" provider, so every lookup made through it is served
 * by the JDK's JSSE.
 */
package com.sun.net.ssl.internal.ssl;

import java.security.Security;

public final class Provider extends java.security.Provider {

    private static final long serialVersionUID = 1L;

    public Provider() {
        super("SunJSSE", System.getProperty("java.specification.version"), "JDK JSSE provider");
        putAll(Security.getProvider("SunJSSE"));
    }
}
