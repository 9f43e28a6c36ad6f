/*
 * Forwards InMobi's interstitial callbacks to the adapter: load success and failure, display and
 * dismissal map to onLoaded, fail, onOpened and onClosed, each reported with the adapter to the
 * AdapterCallback.
 */
package com.brarotra.sdk.internal.ads.interstitial.mediation.adapters.networks;

import com.inmobi.ads.InMobiInterstitial;

/**
 * Maps InMobi callbacks onto the adapter's lifecycle calls.
 */
class InMobiListener implements InMobiInterstitial.InterstitialAdListener {

    final InMobiAdapter adapter;

    InMobiListener(InMobiAdapter currentAdapter) {
        this.adapter = currentAdapter;
    }

    @Override
    public void onAdLoadSucceeded() {
        adapter.onLoaded();
    }

    @Override
    public void onAdLoadFailed(String message) {
        adapter.fail(message);
    }

    @Override
    public void onAdDisplayed() {
        adapter.onOpened();
    }

    @Override
    public void onAdDismissed() {
        adapter.onClosed();
    }
}
