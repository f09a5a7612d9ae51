/*
 * Both methods follow one path: fill a KeyStore, build key or trust managers from it, and put them
 * into a new TLS SSLContext whose socket factory is returned. Any failure along the way is logged
 * and returns null.
 */
package app.net.ssl;

import android.content.Context;

import app.net.NetLog;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * Socket factories for the certificate retry: one that presents a client certificate from a key store,
 * and one that trusts the certificates kept as raw resources. Null when the certificates can't be read.
 */
public class SslSocketFactories {

    public static SSLSocketFactory fromCertificate(InputStream certificate, String password, String keyStoreType) {
        try {
            // A null type falls back to the platform's default key store type.
            KeyStore keyStore = KeyStore.getInstance(keyStoreType != null ? keyStoreType : KeyStore.getDefaultType());
            // One password unlocks both the store and the private keys inside it.
            char[] secret = password != null ? password.toCharArray() : null;
            keyStore.load(certificate, secret);
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keyStore, secret);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Only key managers are set; the null trust managers and random source leave server
            // trust and randomness to the platform defaults.
            sslContext.init(keyManagers.getKeyManagers(), null, null);
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            NetLog.e(e, "client certificate not loaded");
            return null;
        }
    }

    public static SSLSocketFactory fromResources(Context context, int[] resIds) {
        try {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null creates an empty store; certificate entries can only be added to a
            // loaded store.
            keyStore.load(null, null);
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            // A null array throws here and is caught below, returning null.
            for (int resId : resIds) {
                InputStream in = context.getResources().openRawResource(resId);
                try {
                    Certificate certificate = factory.generateCertificate(in);
                    // Each alias is built from the resource id, so a repeated id replaces its
                    // earlier entry.
                    keyStore.setCertificateEntry("cert" + resId, certificate);
                } finally {
                    // Each stream is closed even when parsing fails; that error still reaches the
                    // catch below.
                    in.close();
                }
            }
            TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagers.init(keyStore);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagers.getTrustManagers(), null);
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            NetLog.e(e, "certificates not loaded");
            return null;
        }
    }
}
