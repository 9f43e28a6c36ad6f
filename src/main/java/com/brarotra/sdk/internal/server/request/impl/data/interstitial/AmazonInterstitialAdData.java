/*
 * The server's description of an Amazon interstitial, carrying its appKey.
 */
package com.brarotra.sdk.internal.server.request.impl.data.interstitial;

public class AmazonInterstitialAdData extends BaseInterstitialAdData {

    public String appKey;
}
