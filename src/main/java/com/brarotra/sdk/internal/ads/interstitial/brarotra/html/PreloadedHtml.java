package com.brarotra.sdk.internal.ads.interstitial.brarotra.html;

import android.webkit.WebView;

/**
 * What BraroTraActivity.preLoadHtml keeps: the WebView in which the ad's HTML is loading.
 */
public class PreloadedHtml {

    /**
     * Keeps the loading page's WebView reachable until the ad is shown.
     */
    public final WebView webView;

    public PreloadedHtml(WebView webView) {
        this.webView = webView;
    }
}
