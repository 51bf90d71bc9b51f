// Stand-in for sentry-android-core's SentryAndroidOptions (an Android-only AAR): the plain
// io.sentry options, which the app configures through SentryAndroid.init.
package io.sentry.android.core;

import io.sentry.SentryOptions;

public final class SentryAndroidOptions extends SentryOptions {
}
