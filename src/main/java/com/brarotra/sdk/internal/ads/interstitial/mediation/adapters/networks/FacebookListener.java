/*
 * Forwards each Facebook interstitial callback to the matching adapter method, and from there with
 * the adapter to the AdapterCallback; e.g. onInterstitialDismissed becomes adapter.onClosed, then
 * callback.onClosed(adapter).
 */
package com.brarotra.sdk.internal.ads.interstitial.mediation.adapters.networks;

import com.facebook.ads.InterstitialAdListener;

/**
 * Maps Facebook callbacks onto the adapter's lifecycle calls.
 */
class FacebookListener implements InterstitialAdListener {

    final FacebookAdapter adapter;

    FacebookListener(FacebookAdapter currentAdapter) {
        this.adapter = currentAdapter;
    }

    @Override
    public void onAdLoaded() {
        adapter.onLoaded();
    }

    @Override
    public void onError(String message) {
        // The library's message becomes the failure text unchanged.
        adapter.fail(message);
    }

    @Override
    public void onInterstitialDisplayed() {
        adapter.onOpened();
    }

    @Override
    public void onInterstitialDismissed() {
        adapter.onClosed();
    }
}
