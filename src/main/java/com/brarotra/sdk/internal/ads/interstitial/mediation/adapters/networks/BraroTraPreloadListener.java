/*
 * Passes the outcome of BraroTraActivity.preLoadHtml to the adapter, which reports it with itself
 * to the AdapterCallback.
 */
package com.brarotra.sdk.internal.ads.interstitial.mediation.adapters.networks;

import com.brarotra.sdk.common.ads.interstitial.activity.BraroTraActivity;

/**
 * Reports whether the BraroTra HTML loaded.
 */
class BraroTraPreloadListener implements BraroTraActivity.PreloadListener {

    final BraroTraAdapter adapter;

    BraroTraPreloadListener(BraroTraAdapter currentAdapter) {
        this.adapter = currentAdapter;
    }

    @Override
    public void onLoaded() {
        adapter.onLoaded();
    }

    @Override
    public void onFailed(String message) {
        // The formatted "error code: description" text arrives here unchanged.
        adapter.fail(message);
    }
}
