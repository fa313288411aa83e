/*
 * Loads one X.509 certificate from the app asset ca.crt.der into an in-memory KeyStore. It then
 * builds TLS socket factories whose trust manager uses that certificate as its only anchor.
 * getInstance creates the shared instance lazily from GameApp.instance, without locking.
 */
package app.support;

import android.content.Context;

import com.norrara.solitaire.GameApp;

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

public class CertTrustProvider {

    public static CertTrustProvider instance;

    public KeyStore keyStore;

    public static CertTrustProvider getInstance() {
      if (instance == null) {
        instance = new CertTrustProvider(GameApp.instance);
      }
      return instance;
    }

    public CertTrustProvider(Context context) {
      try {
        CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
        InputStream inputStream = new BufferedInputStream(context.getAssets().open("ca.crt.der"));
        Certificate certificate;
        try {
          certificate = certificateFactory.generateCertificate(inputStream);
        }
        finally {
          inputStream.close();
        }
        keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        // load(null, null) initializes an empty store; setCertificateEntry fails on an
        // uninitialized KeyStore.
        keyStore.load(null, null);
        keyStore.setCertificateEntry("ca", certificate);
      }
      catch (Exception e) {
        // Any failure while reading or storing the certificate leaves keyStore null, which
        // createSocketFactory reports by throwing.
        keyStore = null;
        e.printStackTrace();
      }
    }

    public SSLSocketFactory createSocketFactory() throws NoSuchAlgorithmException, KeyStoreException, KeyManagementException {
      if (keyStore == null) {
        throw new RuntimeException("No KeyStore");
      }

      TrustManagerFactory tmf = TrustManagerFactory.
          getInstance(TrustManagerFactory.getDefaultAlgorithm());
      tmf.init(keyStore);

      // Create an SSLContext that uses our TrustManager
      SSLContext context = SSLContext.getInstance("TLS");
      // Null key managers means no client certificate is offered; a null SecureRandom uses the
      // default source.
      context.init(null, tmf.getTrustManagers(), null);
      return context.getSocketFactory();
    }

}
