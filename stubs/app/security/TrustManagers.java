// Stand-in for the certificate-pinning library (TrustKit) behind the app's trust managers: it
// pins nothing and hands every host on to the platform's default trust manager, which trusts what
// the platform's trust store holds.
package app.security;

import android.content.Context;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class TrustManagers {

    private static TrustManagers instance;

    private TrustManagers() {
    }

    public static synchronized void initialize(Context context) {
        instance = new TrustManagers();
    }

    public static synchronized TrustManagers getInstance() {
        if (instance == null) {
            throw new IllegalStateException("TrustManagers.initialize was not called");
        }
        return instance;
    }

    public X509TrustManager getTrustManager(String serverHostname) {
        try {
            final TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            return (X509TrustManager) factory.getTrustManagers()[0];
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
