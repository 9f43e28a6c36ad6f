/*
 * Forwards MoPub's interstitial callbacks to the adapter's onLoaded, fail, onOpened and onClosed;
 * each adapter method reports the event, with the adapter itself, to the AdapterCallback.
 */
package com.brarotra.sdk.internal.ads.interstitial.mediation.adapters.networks;

import com.mopub.mobileads.MoPubInterstitial;

/**
 * Maps MoPub callbacks onto the adapter's lifecycle calls.
 */
class MoPubListener implements MoPubInterstitial.InterstitialAdListener {

    final MoPubAdapter adapter;

    MoPubListener(MoPubAdapter currentAdapter) {
        this.adapter = currentAdapter;
    }

    @Override
    public void onInterstitialLoaded() {
        adapter.onLoaded();
    }

    @Override
    public void onInterstitialFailed(String message) {
        // MoPub's failure text is passed on as it came.
        adapter.fail(message);
    }

    @Override
    public void onInterstitialShown() {
        adapter.onOpened();
    }

    @Override
    public void onInterstitialDismissed() {
        adapter.onClosed();
    }
}
