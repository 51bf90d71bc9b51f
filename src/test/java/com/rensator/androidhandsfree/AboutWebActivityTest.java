/*
 * Follows the About entry from Settings to WebActivity and checks how WebActivity handles the URL
 * in its intent. The checks cover the page it loads and the swap between progress circle and web
 * view driven by its WebViewClient. They also cover the toast shown on a load error and the page
 * kept across recreation. The expected URL comes from MimeTypeResolver.getAboutUrl for the
 * application context.
 */
package com.rensator.androidhandsfree;

import static com.rensator.androidhandsfree.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;

import app.device.MimeTypeResolver;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AboutWebActivityTest {

    private final String url = MimeTypeResolver.getAboutUrl(RuntimeEnvironment.getApplication());

    @Test
    public void aboutOpensTheWebPageWithTheAboutUrl() {
        SettingsActivity settings = open(SettingsActivity.class, null);
        // Five DOWN presses move the selection to the About entry, which ENTER then opens.
        press(settings, DOWN, DOWN, DOWN, DOWN, DOWN, ENTER);
        AboutActivity about = next(settings, AboutActivity.class);
        press(about, ENTER);
        // Guards the next check, which would also pass if both the expected URL and the extra were
        // empty.
        assertFalse(url.isEmpty());
        assertEquals(url, started(about, WebActivity.class).getStringExtra(text(R.string.key_web_url)));
    }

    @Test
    public void theWebPageHidesItsProgressWhenLoadedAndToastsAFailure() {
        WebActivity web = open(WebActivity.class, new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra(text(R.string.key_web_url), url));
        assertEquals(url, shadowOf(web.webView).getLastLoadedUrl());
        WebViewClient client = shadowOf(web.webView).getWebViewClient();
        // The client's callbacks are called directly: while a page loads, the progress circle
        // shows in place of the web view, and once it has finished the two swap back.
        client.onPageStarted(web.webView, url, null);
        assertEquals(View.VISIBLE, web.progressCircle.getVisibility());
        assertEquals(View.GONE, web.webView.getVisibility());
        client.onPageFinished(web.webView, url);
        assertEquals(View.GONE, web.progressCircle.getVisibility());
        assertEquals(View.VISIBLE, web.webView.getVisibility());

        // A dynamic proxy stands in for the request: any method returning boolean answers true,
        // and any other answers the page's Uri.
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> method.getReturnType() == boolean.class ? (Object) true : Uri.parse(url));
        // An anonymous WebResourceError supplies the code and description of a failed host lookup.
        client.onReceivedError(web.webView, request, new WebResourceError() {
            public int getErrorCode() {
                return -2; // WebViewClient.ERROR_HOST_LOOKUP
            }

            public CharSequence getDescription() {
                return "net::ERR_NAME_NOT_RESOLVED";
            }
        });
        assertEquals(text(R.string.hash_41e3181e0d69b0041af8d69e2f28a671), toast());
    }

    @Test
    public void theWebPageIsShownAgainAfterTheScreenIsRecreated() {
        ActivityController<WebActivity> screen = Robolectric.buildActivity(WebActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra(text(R.string.key_web_url), url)).setup();
        screen.recreate();
        WebActivity web = screen.get();
        // After recreate, the new instance's web view still holds the same URL.
        assertEquals(url, web.webView.getUrl());
    }
}
