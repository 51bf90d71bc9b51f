// Stand-in for sentry-android-core's SentryAndroid (an Android-only AAR): lets the caller
// configure the options, then hands them on to the io.sentry jar's Sentry.init.
package io.sentry.android.core;

import android.content.Context;

import io.sentry.Sentry;

public final class SentryAndroid {

    private SentryAndroid() {
    }

    /**
     * Ignores context, unlike the AAR.
     */
    public static void init(Context context, Sentry.OptionsConfiguration<SentryAndroidOptions> configuration) {
        final SentryAndroidOptions options = new SentryAndroidOptions();
        configuration.configure(options);
        Sentry.init(options);
    }
}
