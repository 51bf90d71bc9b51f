package validation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.core.ErrorReporter;

/**
 * Receives the certificate pinning library's reports of a server certificate it validated, and
 * leaves each as an error-report breadcrumb (which also goes to the debug log).
 */
public class ValidationEventReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        final StringBuilder report = new StringBuilder("Certificate validation:");
        final Bundle extras = intent.getExtras();
        // An intent without extras still leaves a breadcrumb holding only the prefix.
        if (extras != null) {
            for (final String key : extras.keySet()) {
                // Every extra is listed as key=value in the bundle's key order; a null value is
                // appended as the text null.
                report.append(' ').append(key).append('=').append(extras.get(key));
            }
        }
        ErrorReporter.getInstance().addBreadcrumb(report.toString());
    }
}
