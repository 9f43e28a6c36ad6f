/*
 * The server's description of a Facebook interstitial, carrying its placementId.
 */
package com.brarotra.sdk.internal.server.request.impl.data.interstitial;

public class FacebookInterstitialAdData extends BaseInterstitialAdData {

    public String placementId;
}
