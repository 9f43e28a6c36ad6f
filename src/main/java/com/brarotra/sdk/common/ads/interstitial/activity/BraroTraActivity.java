/*
 * Preloads and shows the BraroTra network's HTML ad. preLoadHtml loads the page into a WebView of
 * its own and tells a PreloadListener how the load ended. start stores the ShowListener in a
 * static field and starts the activity with the HTML and base URL as extras. onCreate rebuilds the
 * page from those extras in a new WebView, lays a close button over it, and reports opening,
 * clicks and closing through the stored listener. start must therefore run before the activity is
 * created, and each start replaces the listener left by the one before.
 */
package com.brarotra.sdk.common.ads.interstitial.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;

import com.brarotra.sdk.internal.ads.interstitial.brarotra.html.PreloadedHtml;
import com.brarotra.sdk.internal.server.request.impl.data.interstitial.BraroTraInterstitialAdData;

/**
 * BraroTra's own interstitial: the ad's HTML full screen, with a button that closes it.
 */
public class BraroTraActivity extends Activity {

    /**
     * Told once per preLoadHtml: onFailed when the page reports an error, otherwise onLoaded when
     * it finishes.
     */
    public interface PreloadListener {

        void onLoaded();

        void onFailed(String message);
    }

    /**
     * onOpened fires on first creation, onClicked for each followed link, onClosed when the
     * activity is destroyed while finishing.
     */
    public interface ShowListener {

        void onOpened();

        void onClicked();

        void onClosed();
    }

    /**
     * Extra keys written by start and read back in onCreate; the two must agree.
     */
    private static final String EXTRA_HTML = "html";

    private static final String EXTRA_BASE_URL = "baseUrl";

    /**
     * A listener can't go through an Intent, so start leaves it here for the activity it starts.
     */
    private static ShowListener showListener;

    /**
     * Loads the HTML at its base URL in a WebView and tells the listener whether the page loaded.
     */
    public static PreloadedHtml preLoadHtml(Context context, String html, String baseUrl, final PreloadListener listener) {
        WebView webView = new WebView(context);
        webView.setWebViewClient(new WebViewClient() {

            // Set on error so that a page finishing after a failure is not also reported as
            // loaded.
            boolean failed;

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                failed = true;
                // e.g. code -2 with description "host lookup" gives "error -2: host lookup".
                listener.onFailed(String.format("error %d: %s", errorCode, description));
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (!failed) {
                    listener.onLoaded();
                }
            }
        });
        webView.loadDataWithBaseURL(baseUrl, html, "text/html", "utf-8", null);
        // Returns before loading ends; the listener hears the outcome later, and the page lives on
        // in the returned WebView.
        return new PreloadedHtml(webView);
    }

    public static void start(Context context, BraroTraInterstitialAdData adData, ShowListener listener) {
        showListener = listener;
        Intent intent = new Intent(context, BraroTraActivity.class)
                .putExtra(EXTRA_HTML, adData.html)
                .putExtra(EXTRA_BASE_URL, adData.baseUrl);
        // Android needs a new task when an activity is started from a context that is not an
        // Activity, such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A followed link is the ad's click: it opens outside the ad.
                showListener.onClicked();
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                // Returning true keeps the ad's WebView from navigating itself; the link opens
                // only through the intent.
                return true;
            }
        });
        webView.loadDataWithBaseURL(getIntent().getStringExtra(EXTRA_BASE_URL),
                getIntent().getStringExtra(EXTRA_HTML), "text/html", "utf-8", null);

        Button close = new Button(this);
        close.setText("X");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        FrameLayout layout = new FrameLayout(this);
        // The page is added first and the button second, so the button draws above the page in the
        // top end corner; BraroTraExample reaches both by these child indexes.
        layout.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        layout.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(layout);

        // A recreated activity gets a saved Bundle, so opening is reported only on first creation.
        if (savedInstanceState == null) {
            showListener.onOpened();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destruction for recreation is not finishing, so closed is reported only when the ad
        // really ends, as after the X button's finish.
        if (isFinishing()) {
            showListener.onClosed();
        }
    }
}
