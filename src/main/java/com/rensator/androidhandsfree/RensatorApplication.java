/*
 * Sets up process-wide services and configuration when the application starts. Device utilities,
 * the database cache and the cache manager are initialised first, then AppSettings is filled:
 * consumer key and secret, hosts and names from encoded strings, timeouts, feature flags, colours,
 * version and a language-dependent about URL. Only after that are TrustKit pinning, its
 * validation-event receiver, the theme reset, device crypto and error reporting started, in that
 * order, so each starts after the settings are filled in.
 */
package com.rensator.androidhandsfree;

import android.app.Application;
import android.content.IntentFilter;

import java.util.Locale;

import app.core.ErrorReporter;
import app.core.ThemeManager;
import app.device.DeviceCrypto;
import app.device.DeviceUtils;
import app.settings.AppSettings;

import broadcast.ReceiverRegistry;

import cache.CacheManager;
import cache.DatabaseCache;

import com.datatheorem.android.trustkit.TrustKit;

import validation.ValidationEventReceiver;


/**
 * Android application class
 */
public class RensatorApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        DeviceUtils.init(this);
        DatabaseCache.init(this);
        CacheManager.init(this);

        // Init app settings
        final AppSettings appSettings = AppSettings.getInstance();
        // Each encoded value is decoded at start-up; the certificate hosts, session key and user
        // name below share one identical encoded value, so they end up equal.
        appSettings.setConsumerKey(AppSettings.decode64("[77, 122, 73, 48, 77, 87, 69, 119, 78, 84, 73, 48, 90, 106, 74, 107, 79, 87, 90, 104, 78, 68, 85, 120, 77, 84, 103, 120, 89, 84, 107, 52, 90, 71, 69, 120, 78, 122, 89, 119, 78, 71, 74, 107, 78, 87, 86, 108, 78, 109, 85, 53, 79, 65, 61, 61]"));
        appSettings.setConsumerSecret(AppSettings.decode64("[78, 68, 81, 50, 77, 87, 85, 48, 77, 71, 89, 119, 90, 106, 103, 49, 77, 68, 65, 122, 78, 71, 85, 53, 78, 122, 89, 52, 89, 50, 85, 53, 90, 109, 81, 121, 78, 106, 100, 106, 90, 87, 89, 122, 78, 109, 89, 49, 90, 106, 90, 108, 77, 103, 61, 61]"));
        appSettings.setApiBaseUrl(AppSettings.decode64("[97, 72, 82, 48, 99, 72, 77, 54, 76, 121, 57, 112, 98, 83, 53, 104, 98, 72, 82, 108, 99, 109, 82, 108, 99, 50, 115, 117, 89, 50, 57, 116, 76, 50, 49, 122, 99, 110, 89, 118]"));
        appSettings.setApiCertificateHost(AppSettings.decode64("[89, 87, 120, 48, 90, 88, 74, 107, 90, 88, 78, 114, 76, 109, 78, 118, 98, 81, 61, 61]"));
        appSettings.setSessionKey(AppSettings.decode64("[89, 87, 120, 48, 90, 88, 74, 107, 90, 88, 78, 114, 76, 109, 78, 118, 98, 81, 61, 61]"));
        appSettings.setUserName(AppSettings.decode64("[89, 87, 120, 48, 90, 88, 74, 107, 90, 88, 78, 114, 76, 109, 78, 118, 98, 81, 61, 61]"));
        appSettings.setXmppCertificateHost(AppSettings.decode64("[89, 87, 120, 48, 90, 88, 74, 107, 90, 88, 78, 114, 76, 109, 78, 118, 98, 81, 61, 61]"));
        appSettings.setXmppHost(AppSettings.decode64("[101, 71, 49, 119, 99, 67, 53, 104, 98, 72, 82, 108, 99, 109, 82, 108, 99, 50, 115, 117, 89, 50, 57, 116]"));

        // Port and XMPP port come from the same encoded value, so both always hold the same number.
        appSettings.setPort(AppSettings.decode("[78, 68, 81, 122]"));
        appSettings.setXmppPort(AppSettings.decode("[78, 68, 81, 122]"));

        // The long timeout is four times the regular one: 60000 against 15000.
        appSettings.setRequestTimeout(15000);
        appSettings.setLongRequestTimeout(60000);

        appSettings.setServerTimeSigning(true);
        appSettings.setXmppHostLookup(true);
        appSettings.setSslRequired(true);
        appSettings.setDark(true);
        appSettings.setErrorReportsEnabled(true);
        appSettings.setErrorReportDsn(AppSettings.decode64("[97, 72, 82, 48, 99, 72, 77, 54, 76, 121, 56, 120, 79, 68, 104, 109, 79, 87, 69, 49, 78, 109, 89, 51, 79, 84, 89, 48, 78, 106, 99, 120, 79, 84, 81, 51, 78, 122, 77, 52, 77, 68, 107, 52, 78, 87, 86, 106, 78, 84, 73, 53, 78, 69, 66, 122, 90, 87, 53, 48, 99, 110, 107, 117, 89, 87, 120, 48, 90, 88, 74, 107, 90, 88, 78, 114, 76, 109, 78, 118, 98, 83, 56, 48]"));

        appSettings.setCompact(true);
        appSettings.setFullscreen(true);
        appSettings.setAnimations(true);
        appSettings.setSticky(true);
        appSettings.setCryptoLibraryEnabled(false);

        appSettings.setEnabled(true);
        appSettings.setActive(true);
        appSettings.setThemeOverridable(true);
        appSettings.setLogoActionBarTransparent(true);

        // Uses the package name as a literal, so renaming the package leaves this value unchanged.
        appSettings.setChecksumPrefix("com.rensator.androidhandsfree");
        appSettings.setSubtitle(AppSettings.decode64("[89, 50, 57, 116, 76, 109, 70, 115, 100, 71, 86, 121, 90, 71, 86, 122, 97, 121, 53, 116, 90, 88, 78, 122, 90, 87, 53, 110, 90, 88, 73, 61]"));
        // Separate IV seeds are kept for general, token, PIN and attachment data;
        // DeviceCrypto.initialize runs only after all four are set.
        appSettings.setGeneralIvSeed(AppSettings.decode64("[89, 51, 86, 84, 83, 51, 108, 71, 100, 49, 89, 121, 81, 122, 108, 80, 77, 108, 100, 113, 101, 109, 53, 111, 78, 86, 100, 113, 90, 48, 70, 83, 77, 109, 115, 49, 98, 85, 53, 88, 87, 69, 115, 61]"));
        appSettings.setTokenIvSeed(AppSettings.decode64("[81, 110, 104, 116, 77, 109, 74, 118, 86, 86, 86, 117, 81, 48, 70, 79, 79, 86, 90, 113, 90, 109, 74, 122, 82, 106, 104, 54, 84, 85, 100, 113, 89, 85, 104, 90, 81, 122, 81, 119, 90, 88, 69, 61]"));
        appSettings.setPinIvSeed(AppSettings.decode64("[84, 68, 82, 72, 85, 87, 120, 114, 90, 86, 112, 54, 87, 84, 81, 119, 83, 71, 116, 78, 83, 87, 100, 120, 99, 87, 69, 50, 85, 69, 104, 120, 97, 87, 70, 73, 85, 110, 86, 110, 89, 108, 73, 61]"));
        appSettings.setAttachmentIvSeed(AppSettings.decode64("[85, 50, 112, 75, 82, 69, 116, 97, 83, 84, 86, 52, 78, 50, 73, 48, 82, 72, 77, 49, 82, 108, 100, 48, 81, 48, 116, 70, 99, 86, 66, 107, 98, 49, 90, 108, 97, 122, 104, 48, 89, 109, 56, 61]"));

        // Main, button, avatar background and link colours share one value, and main-active and
        // button-active share another, so a change to either shade must be made in each setter
        // that uses it.
        appSettings.setTopColor(-14472137);
        appSettings.setTopActiveColor(-16579579);
        appSettings.setTopMenuActiveColor(-10985624);
        appSettings.setMainColor(-10438584);
        appSettings.setMainActiveColor(-6039917);
        appSettings.setButtonColor(-10438584);
        appSettings.setButtonActiveColor(-6039917);
        appSettings.setAvatarBackgroundColor(-10438584);
        appSettings.setLinkColor(-10438584);
        appSettings.setLimit(-16711936);

        appSettings.setNickname(AppSettings.decode64("[90, 50, 86, 117, 90, 88, 74, 104, 98, 65, 61, 61]"));

        // Must stay in step with the version text hard-coded in AboutActivity.
        appSettings.setVersionName("1.3.5");
        appSettings.setVersionCode(41);

        // The locale is read once here, so a language change after start-up keeps the old about
        // URL until the process restarts; only the nl language gets the first URL and every other
        // language gets the second.
        if (Locale.getDefault().getLanguage().equals("nl")) {
            appSettings.setAboutUrl(AppSettings.decode64("[97, 72, 82, 48, 99, 72, 77, 54, 76, 121, 57, 112, 98, 83, 53, 104, 98, 72, 82, 108, 99, 109, 82, 108, 99, 50, 115, 117, 89, 50, 57, 116, 76, 51, 66, 49, 89, 109, 120, 112, 89, 121, 57, 107, 98, 50, 78, 49, 98, 87, 86, 117, 100, 72, 77, 118, 98, 71, 108, 105, 99, 121, 57, 117, 98, 67, 57, 104, 98, 109, 82, 121, 98, 50, 108, 107, 76, 109, 104, 48, 98, 87, 119, 61]"));
        } else {
            appSettings.setAboutUrl(AppSettings.decode64("[97, 72, 82, 48, 99, 72, 77, 54, 76, 121, 57, 112, 98, 83, 53, 104, 98, 72, 82, 108, 99, 109, 82, 108, 99, 50, 115, 117, 89, 50, 57, 116, 76, 51, 66, 49, 89, 109, 120, 112, 89, 121, 57, 107, 98, 50, 78, 49, 98, 87, 86, 117, 100, 72, 77, 118, 98, 71, 108, 105, 99, 121, 57, 108, 98, 105, 57, 104, 98, 109, 82, 121, 98, 50, 108, 107, 76, 109, 104, 48, 98, 87, 119, 61]"));
        }

        // Reads pinning rules from the network security configuration declared for the app; the
        // receiver registered next listens for TrustKit's validation-event broadcast by its exact
        // action string, so that string must match for it to fire.
        TrustKit.initializeWithNetworkSecurityConfiguration(this);

        // Create Validation Event Receiver
        final ValidationEventReceiver validationReceiver = new ValidationEventReceiver();

        // Register to receive TrustKit validation events
        ReceiverRegistry.getInstance(this).register(validationReceiver,
                new IntentFilter("com.datatheorem.android.trustkit.reporting.BackgroundReporter:REPORT_VALIDATION_EVENT"));

        // Placed after all colour and theme flags are stored in AppSettings.
        ThemeManager.resetTheme();

        DeviceCrypto.initialize(this);

        // Started last, after error reports are enabled and the report DSN is set; failures in the
        // earlier setup steps happen before it is initialised.
        ErrorReporter.init(this);
    }
}
