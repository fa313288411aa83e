/*
 * Loads one CA certificate from the asset "ca.crt.der" into an in-memory KeyStore and turns it
 * into a TLS socket factory whose trust manager uses that CA as its only trust anchor. getInstance
 * builds the store once, on first call, from the application context; createSocketFactory can then
 * be called any number of times. Any failure while loading leaves keyStore null, which
 * createSocketFactory reports as a RuntimeException.
 */
package app.session.tls;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class TrustedCertificates {

    public KeyStore keyStore;

    public TrustedCertificates(Context context) {

        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");

            InputStream caInput = new BufferedInputStream(
                    context.getAssets().open("ca.crt.der"));
            Certificate ca;
            try {
                ca = cf.generateCertificate(caInput);
            } finally {
                // Closing in finally releases the asset stream even when the certificate cannot be
                // parsed.
                caInput.close();
            }

            String keyStoreType = KeyStore.getDefaultType();
            keyStore = KeyStore.getInstance(keyStoreType);
            // Loading with null creates an empty store; a KeyStore must be loaded before entries
            // can be set.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("ca", ca);

        } catch (Exception e) {
            e.printStackTrace();
            // A missing asset or bad certificate ends here, so callers only see the failure later,
            // when building the socket factory.
            keyStore = null;
        }

    }

    public static TrustedCertificates instance = null;

    public static TrustedCertificates getInstance(Context context) {
        if (instance == null) {
            instance = new TrustedCertificates(context.getApplicationContext());
        }
        return instance;
    }

    public SSLSocketFactory createSocketFactory() throws NoSuchAlgorithmException, KeyStoreException, KeyManagementException {

        if (keyStore == null) {
            throw new RuntimeException("No KeyStore");
        }

        String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
        tmf.init(keyStore);

        SSLContext context = SSLContext.getInstance("TLS");
        // Null key managers mean no client certificate is offered; null randomness uses the
        // default source.
        context.init(null, tmf.getTrustManagers(), null);

        return context.getSocketFactory();
    }

}
