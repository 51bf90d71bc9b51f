/*
 * Builds a TLS SSLContext whose trust managers come from TrustKit, one for each given string, and
 * no key managers of its own.
 */
package app.device;

import android.content.Context;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import com.datatheorem.android.trustkit.TrustKit;

public class TlsContextFactory {

    public static SSLContext createSslContext(final Context context, final String... files) {
        SSLContext sslContext;
        try
        {
            sslContext = SSLContext.getInstance("TLS");
        }
        catch(NoSuchAlgorithmException e)
        {
            DebugLog.isEnabled();
            // A missing TLS provider is rethrown unchecked, so callers get an exception and never
            // a null context.
            throw new RuntimeException(e);
        }

        try
        {
            final TrustManager[] trustManagers = new TrustManager[files.length];
            // Trust managers keep the order of the arguments; an empty argument list gives an
            // empty array.
            for (int i = 0; i < files.length; i++) {
                final String file = files[i];

                trustManagers[i] = TrustKit.getInstance().getTrustManager(file);
            }

            // Null key managers and random source leave those choices to the provider; a failure
            // here is also rethrown unchecked.
            sslContext.init(null, trustManagers, null);
        }
        catch(KeyManagementException e)
        {
            DebugLog.isEnabled();
            throw new RuntimeException(e);
        }

        return sslContext;
    }
}
