package com.renrevik.util;

import com.sun.net.ssl.internal.ssl.Provider;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.Security;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/** A utility class to provide an SSLSocketFactory */
public class SSLSocketUtil {

    /**
     * Static helpers only; no instances.
     */
    private SSLSocketUtil() {}

     /**
       * Returns an SSLSocketFactory
       * @param pForceSunProvider whether the Sun SSL system provider should be used
       * @exception NoSuchAlgorithmException If the specified algorithm is not available from the
       *   configured provider(s)
      * @exception KeyManagementException If this operation fails
       */
     public static SSLSocketFactory getSSLSocketFactory(boolean pForceSunProvider)
            throws NoSuchAlgorithmException,
                   KeyManagementException {
         // The provider change applies to the whole JVM's Security configuration, so every later
         // lookup in the process sees the Sun provider first. A failed removal is ignored.
         if (pForceSunProvider) {
             // first remove the IBM provider
             try {
                 Security.removeProvider("IBMJSSE");
             } catch (Exception e) {
             }
             // then insert the Sun provider at the highest priority
             Security.insertProviderAt(new Provider(), 1);
         }

         SecureRandom lSecureRandom = new SecureRandom();

         // With no key managers, no client certificate is offered. A null trust manager array
         // makes the context use the installed default.
         KeyManager[] lKm = null; // no key managers

         // Create the SSL context
         SSLContext lSslContext = SSLContext.getInstance("SSL");
         lSslContext.init(lKm,
                          null, // default trust managers
                          lSecureRandom);

         // Now create the SSL socket factory
         SSLSocketFactory lSslSocketFactory = lSslContext.getSocketFactory();

         return lSslSocketFactory;
     }
}
