package com.oppo.speechassist.helper.blog;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.webkit.WebView;

import com.oppo.speechassist.R;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.robolectric.shadows.ShadowLooper;

/**
 * Does the WebView's part of an OAuth screen, which Robolectric does not render: posts the stand-in
 * login page's form (the URL the screen loaded plus user and password) and hands the redirect
 * the stand-in answers to the screen's WebViewClient.
 */
public final class OAuthPage {
    private OAuthPage() {
    }

    public static void login(WebView web, String user, String password) throws Exception {
        String url = shadowOf(web).getLastLoadedUrl();
        Uri page = Uri.parse(url);
        StringBuilder form = new StringBuilder("user=" + URLEncoder.encode(user, "UTF-8") + "&password="
                + URLEncoder.encode(password, "UTF-8"));
        for (String key : page.getQueryParameterNames()) {
            form.append('&').append(key).append('=').append(URLEncoder.encode(page.getQueryParameter(key), "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(url.substring(0, url.indexOf('?'))).openConnection();
        c.setInstanceFollowRedirects(false);
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        OutputStream out = c.getOutputStream();
        out.write(form.toString().getBytes("UTF-8"));
        out.close();
        String redirect = c.getHeaderField("Location");
        c.disconnect();
        shadowOf(web).getWebViewClient().onPageStarted(web, redirect, null);
    }

    public static WebView webView(android.app.Activity screen) {
        return (WebView) screen.findViewById(R.id.blog_oauth_webview);
    }

    /** Idles the main looper until done() holds (background sends report through it), 10 s at most. */
    public static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }
}
