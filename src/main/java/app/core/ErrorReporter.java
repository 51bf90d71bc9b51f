/*
 * Sends breadcrumbs and exceptions to Sentry, gated by a stored consent value and by whether error
 * reports are switched on in the app settings. init must run first to build the single instance,
 * since getInstance only returns the stored field and gives null before that. The constructor
 * reads the consent, and when reports are on it sets up Sentry with device tags and, on Android P
 * and later, StrictMode policies whose listeners feed each violation into reportViolation, which
 * records it as a breadcrumb rather than a captured exception. Both addBreadcrumb and
 * trackException return early without consent or when reporting was never set up.
 */
package app.core;

import android.app.Application;
import android.os.Build;
import android.os.DeadSystemException;
import android.os.StrictMode;
import android.os.strictmode.UntaggedSocketViolation;
import android.os.strictmode.Violation;

import app.device.DebugLog;
import app.device.DeviceUtils;
import app.settings.AppSettings;

import io.sentry.Sentry;
import io.sentry.android.core.SentryAndroid;
import io.sentry.android.core.SentryAndroidOptions;

import java.util.Map;
import java.util.concurrent.Executors;

public class ErrorReporter {

    public static ErrorReporter instance;

    public final Application application;
    public final boolean enabled;
    /**
     * Zero means no consent; any other value lets breadcrumbs and exceptions through, and it is
     * persisted under the same key that PreferenceStore migrates into.
     */
    public int reportConsent;

    public ErrorReporter(final Application application){
        this.application = application;
        reportConsent = PreferenceStore.getInstance(this.application).getInt(".report_consent", 0);

        if (AppSettings.getInstance().isErrorReportsEnabled()) {
            SentryAndroid.init(application, (SentryAndroidOptions options) -> {
                options.setDsn(AppSettings.getInstance().getErrorReportDsn());

                // Matches the DeadSystemException check in trackException, so these are dropped
                // on both paths.
                options.addIgnoredExceptionForType(DeadSystemException.class);
            });

            // Tags are set once at startup, so every later event carries the device kind,
            // manufacturer and, when the CPU info has a Hardware entry, the chip name.
            Sentry.setTag("is_chromebook", String.valueOf(DeviceUtils.hasChromeArc(application)));
            Sentry.setTag("manufacturer", Build.MANUFACTURER);
            Map<String, String> cpuInfo = DeviceUtils.getCpuInfo();
            if (cpuInfo.containsKey("Hardware")) {
                Sentry.setTag("soc", cpuInfo.get("Hardware"));
            }

            // StrictMode penalty listeners exist only from API 28, so older devices skip violation
            // reporting entirely.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                        .detectAll()
                        .penaltyLog()
                        .penaltyListener(Executors.newSingleThreadExecutor(), new StrictMode.OnThreadViolationListener() {
                            @Override
                            public void onThreadViolation(Violation violation) {
                                reportViolation(violation);
                            }
                        })
                        .build());

                StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                        .detectAll()
                        .penaltyLog()
                        .penaltyListener(Executors.newSingleThreadExecutor(), new StrictMode.OnVmViolationListener() {
                            @Override
                            public void onVmViolation(Violation violation) {
                                reportViolation(violation);
                            }
                        })
                        .build());
            }
            // enabled is final and decided once here, so turning reports on later in the settings
            // has no effect until the reporter is built again.
            enabled = true;
        } else {
            enabled = false;
        }
    }

    /**
     * Returns the singleton instance of the ErrorReporter.
     *
     * @return the singleton instance
     */
    public static ErrorReporter getInstance(){
        return instance;
    }

    /**
     * Initialises the ErrorReporter singleton instance.
     *
     * @param application Application object
     */
    public static void init(final Application application){
        instance = new ErrorReporter(application);
    }

    public void addBreadcrumb(final String breadcrumb){
        if(reportConsent == 0){
            if(DebugLog.isEnabled()) DebugLog.d("No report consent on addBreadcrumb()");
            return;
        }
        if(!enabled){
            return;
        }
        if(DebugLog.isEnabled()) DebugLog.d("addBreadcrumb() "+ breadcrumb);
        Sentry.addBreadcrumb(breadcrumb);
    }

    /**
     * Takes effect at once for later calls and is also written to preferences so the next launch
     * reads the same value in the constructor.
     */
    public void setReportConsent(int reportConsent) {
        this.reportConsent = reportConsent;
        PreferenceStore.getInstance(application).setInt(".report_consent", reportConsent);
    }

    public void trackException(final Throwable throwable){
        if(reportConsent == 0){
            if(DebugLog.isEnabled()) DebugLog.d("No report consent on trackException()");
            return;
        }
        if(!enabled){
            return;
        }
        // Checked before capture even though the Sentry options ignore this type too, so it is
        // also skipped here.
        if(throwable instanceof DeadSystemException){
            if(DebugLog.isEnabled()) DebugLog.d("Ignoring "+ throwable.getClass().getSimpleName() +" on trackException()");
            return;
        }
        Sentry.captureException(throwable);
    }

    /**
     * Violations go through addBreadcrumb, so they inherit its consent and enabled checks and are
     * attached to the next captured exception instead of being sent alone.
     */
    public final void reportViolation(Violation violation) {
        if(violation instanceof UntaggedSocketViolation){
            // Untagged socket violations are not reported
            return;
        }

        addBreadcrumb(DeviceUtils.describeThrowable(violation, false));
    }
}
