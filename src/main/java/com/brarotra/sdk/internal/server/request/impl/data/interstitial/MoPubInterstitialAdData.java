/*
 * The server's description of a MoPub interstitial, carrying its adUnitId.
 */
package com.brarotra.sdk.internal.server.request.impl.data.interstitial;

public class MoPubInterstitialAdData extends BaseInterstitialAdData {

    public String adUnitId;
}
