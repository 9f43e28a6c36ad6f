package com.brarotra.sdk.internal.ads.interstitial.mediation.adapters.networks;

import com.amazon.device.ads.AdListener;

/**
 * Maps Amazon callbacks onto the adapter's lifecycle calls; the adapter reports the opening itself.
 */
class AmazonListener implements AdListener {

    final AmazonAdapter adapter;

    AmazonListener(AmazonAdapter currentAdapter) {
        this.adapter = currentAdapter;
    }

    @Override
    public void onAdLoaded() {
        adapter.onLoaded();
    }

    @Override
    public void onAdFailedToLoad(String message) {
        // Amazon's message reaches the callback unchanged.
        adapter.fail(message);
    }

    @Override
    public void onAdDismissed() {
        // Dismissal is the only show event mapped here; nothing in this class reports a click.
        adapter.onClosed();
    }
}
