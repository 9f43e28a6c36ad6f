/*
 * Receives BraroTraActivity's open, click and close events through the static listener that start
 * stores, and hands each to the adapter's matching method, which reports it with the adapter to
 * the AdapterCallback.
 */
package com.brarotra.sdk.internal.ads.interstitial.mediation.adapters.networks;

import com.brarotra.sdk.common.ads.interstitial.activity.BraroTraActivity;

/**
 * Maps BraroTraActivity's events onto the adapter's lifecycle calls.
 */
class BraroTraShowListener implements BraroTraActivity.ShowListener {

    final BraroTraAdapter adapter;

    BraroTraShowListener(BraroTraAdapter currentAdapter) {
        this.adapter = currentAdapter;
    }

    @Override
    public void onOpened() {
        adapter.onOpened();
    }

    @Override
    public void onClicked() {
        adapter.onClicked();
    }

    @Override
    public void onClosed() {
        adapter.onClosed();
    }
}
