/*
 * Shows a single URL in a WebView, reading it from the saved state or the intent extras under
 * key_web_url, and closes with a toast when there is none. JavaScript is enabled for every page.
 * The chrome client and DOM storage are enabled only when the URL equals
 * MimeTypeResolver.getTrustedUrl. The WebView starts hidden behind an indeterminate progress
 * circle; WebClient shows the circle at each page start, and at each page finish hides it and
 * reveals the WebView. Back finishes the activity, and the other navigation hooks return false so
 * keys reach the default handling.
 */
package com.rensator.androidhandsfree;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rensator.android.library.components.ProgressCircle;

import app.device.DebugLog;
import app.device.MimeTypeResolver;
import app.device.ToastHelper;

public class WebActivity extends BaseActivity {

    public static final String TAG = "WebActivity";

    /**
     * Set once in onCreate; saved again in onSaveInstanceState so recreation loads the same page.
     */
    public String url;
    public WebView webView;
    public ProgressCircle progressCircle;

    @Override
    public boolean allowLongPressSelect() {
        return false;
    }

    @Override
    public boolean handleBack() {
        finish();
        return true;
    }

    @Override
    public boolean moveDown() {
        return false;
    }

    @Override
    public boolean moveLeft() {
        return false;
    }

    @Override
    public boolean moveRight() {
        return false;
    }

    @Override
    public boolean moveUp() {
        return false;
    }

    @Override
    public boolean select() {
        return false;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        if(savedInstanceState != null) {
            // A saved bundle wins over the intent. url may stay null on either path, which the end
            // of onCreate handles.
            url = savedInstanceState.getString(this.getResources().getString(R.string.key_web_url));
        } else {
            Intent intent = getIntent();
            if(intent != null) {
                Bundle extras = intent.getExtras();
                if(extras != null) {
                    url = extras.getString(this.getResources().getString(R.string.key_web_url));
                }
            }
        }

        webView = findViewById(R.id.web_web_view);

        WebSettings settings = webView.getSettings();
        if(settings != null) {
            settings.setJavaScriptEnabled(true);
        }
        webView.setWebViewClient(new WebClient());
        // Only the trusted page gets the chrome client (which grants permission requests from its origin) and DOM storage
        if(MimeTypeResolver.getTrustedUrl(this).equals(url)) {
            webView.setWebChromeClient(new ChromeClient());
            webView.getSettings().setDomStorageEnabled(true);
        }
        // Revealed by WebClient.onPageFinished; until then only the progress circle is visible.
        webView.setVisibility(View.GONE);

        progressCircle = findViewById(R.id.web_progress_circle);
        progressCircle.setMaximumSize(getResources().getDimensionPixelSize(R.dimen.progress_circle_max_size));
        progressCircle.setDrawOffColor(false);
        progressCircle.setIndeterminate(true);

        // restoreState returns non-null only when it restored the WebView's history, and then
        // nothing is loaded again. If restoring fails but url is known, the page loads afresh.
        // With neither, the toast is shown and the activity finishes.
        if(savedInstanceState != null && webView.restoreState(savedInstanceState) != null) {
            return;
        } else if(url != null) {
            webView.loadUrl(url);
        } else {
            ToastHelper.showToast(this, R.string.hash_359f16e0960adee8f22f91624a78961e);
            finish();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The WebView's own state goes into the same bundle, which restoreState in onCreate reads
        // back.
        outState.putString(this.getResources().getString(R.string.key_web_url), url);
        if(webView != null) {
            webView.saveState(outState);
        }
    }

    public class WebClient extends WebViewClient {

        /**
         * URL of the most recent resource in the current page load; cleared at page start and
         * finish. onReceivedHttpError uses it when the request carries no URL.
         */
        public String lastResourceUrl;

        @Override
        public void onLoadResource(WebView view, String resourceUrl) {
            super.onLoadResource(view, resourceUrl);
            if(DebugLog.isEnabled()) new StringBuilder().append("onLoadResource: ").append(resourceUrl);

            this.lastResourceUrl = resourceUrl;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if(DebugLog.isEnabled()) new StringBuilder().append("onPageFinished: ").append(url);

            // Clearing on finish keeps a resource URL from one page from being blamed for an error
            // on the next.
            this.lastResourceUrl = null;

            if(webView != null) {
                webView.setVisibility(View.VISIBLE);
            }

            setProgressVisible(false);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if(DebugLog.isEnabled()) new StringBuilder().append("onPageStarted: ").append(url);

            // Shows the circle again for every new page, including in-page navigations the WebView
            // reports as page starts.
            setProgressVisible(true);

            this.lastResourceUrl = null;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // This older form only logs; the request-based form below also shows a toast.
            super.onReceivedError(view, errorCode, description, failingUrl);
            if(DebugLog.isEnabled()) new StringBuilder().append("onReceivedError: Error code: ").append(errorCode)
                    .append(" Description: ").append(description).append(" on URL: ").append(failingUrl);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            if(DebugLog.isEnabled()) new StringBuilder().append("onReceivedError: Error code: ").append(error.getErrorCode())
                    .append(" Description: ").append(error.getDescription()).append(" on URL: ").append(request.getUrl());
            // The toast is shown on every call, so one page with several failing requests shows
            // several toasts.
            ToastHelper.showToastResource(WebActivity.this, R.string.hash_41e3181e0d69b0041af8d69e2f28a671, false, true);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
            super.onReceivedHttpError(view, request, response);
            if(DebugLog.isEnabled()) new StringBuilder().append("onReceivedHttpError: Error code: ").append(response.getStatusCode())
                    .append(" Description: ").append(response.getReasonPhrase()).append(" on URL: ").append(request.getUrl());

            // Prefers the request's own URL and falls back to lastResourceUrl. The suffix test is
            // case-sensitive: "/favicon.ico" is logged as ignored, but "/LOGO.PNG" is not.
            String url = null;
            Uri urlUri = request.getUrl();
            if(urlUri != null) {
                url = urlUri.toString();
            } else {
                url = lastResourceUrl;
            }

            if(url != null) {
                if(url.endsWith(".ico") || url.endsWith(".jpg") || url.endsWith(".gif") || url.endsWith(".png")) {
                    if(DebugLog.isEnabled()) new StringBuilder().append("Ignoring error onReceivedHttpError: ").append(url);
                    return;
                }
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if(DebugLog.isEnabled()) new StringBuilder().append("onReceivedSslError: Error: ").append(error.getPrimaryError())
                    .append(" on URL: ").append(error.getUrl());
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            if(DebugLog.isEnabled()) new StringBuilder().append("shouldInterceptRequest: ").append(url);
            // The superclass returns null, so the WebView fetches every request itself; both
            // overrides only log.
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            if(DebugLog.isEnabled()) new StringBuilder().append("shouldInterceptRequest: ").append(url);
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if(DebugLog.isEnabled()) new StringBuilder().append("shouldOverrideUrlLoading: ").append(url);
            // Returning false lets the WebView load every navigation in place instead of handing
            // it to another app.
            return false;
        }
    }

    public class ChromeClient extends WebChromeClient {

        @Override
        public void onPermissionRequest(final PermissionRequest request) {
            if(DebugLog.isEnabled()) new StringBuilder().append("onPermissionRequest: ").append(request);
            String startUrl = MimeTypeResolver.getTrustedUrl(WebActivity.this);
            if(startUrl != null && hasSameOrigin(request.getOrigin(), Uri.parse(startUrl))) {
                request.grant(request.getResources());
            } else {
                request.deny();
            }
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            if(DebugLog.isEnabled()) new StringBuilder().append("onConsoleMessage: ").append(consoleMessage.lineNumber()).append(" ")
                    .append(consoleMessage.sourceId()).append(" ").append(consoleMessage.messageLevel().name()).append(" ")
                    .append(consoleMessage.message());
            // Logs the message and leaves the handling to the superclass.
            return super.onConsoleMessage(consoleMessage);
        }
    }

    public final void setProgressVisible(boolean visible) {
        // Returns quietly if the circle is not assigned yet, since page callbacks can call this.
        if(progressCircle == null) return;
        if(visible) {
            progressCircle.setVisibility(View.VISIBLE);
            // Reset to indeterminate each time, because the circle shows no real progress value.
            progressCircle.setIndeterminate(true);
        } else {
            progressCircle.setVisibility(View.GONE);
        }
    }

    public static String getTag() {
        return TAG;
    }

    private static boolean hasSameOrigin(Uri a, Uri b) {
        // Only a's scheme and host are null-checked here. A null scheme or host on b makes
        // equalsIgnoreCase return false, so such a pair never matches.
        if(a == null || b == null || a.getScheme() == null || a.getHost() == null) return false;
        return a.getScheme().equalsIgnoreCase(b.getScheme())
                && a.getHost().equalsIgnoreCase(b.getHost())
                && effectivePort(a) == effectivePort(b);
    }

    private static int effectivePort(Uri uri) {
        int port = uri.getPort();
        if(port != -1) return port;
        if("https".equalsIgnoreCase(uri.getScheme())) return 443;
        if("http".equalsIgnoreCase(uri.getScheme())) return 80;
        return -1;
    }

    /**
     * Static wrappers for calls from code that holds a WebActivity; they add no checks of their
     * own.
     */
    public static void setProgress(final WebActivity browserActivity, final boolean visible) {
        browserActivity.setProgressVisible(visible);
    }

    public static WebView getWebView(final WebActivity browserActivity) {
        return browserActivity.webView;
    }
}
