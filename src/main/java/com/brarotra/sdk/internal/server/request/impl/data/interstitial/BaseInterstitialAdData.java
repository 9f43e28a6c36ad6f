package com.brarotra.sdk.internal.server.request.impl.data.interstitial;

/**
 * The server's description of one interstitial; its subclass names the ad network.
 */
public abstract class BaseInterstitialAdData {
}
