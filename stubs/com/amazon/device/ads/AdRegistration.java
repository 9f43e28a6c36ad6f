// Stand-in for the Amazon Mobile Ads SDK, written for this project's adapters; not the SDK itself.
package com.amazon.device.ads;

public class AdRegistration {

    static String appKey;

    /** The key that every ad loaded afterwards in the process uses. */
    public static void setAppKey(String appKey) {
        AdRegistration.appKey = appKey;
    }
}
