// Stand-in for the AppLovin SDK, written for this project's adapters; not the SDK itself.
package com.applovin.sdk;

/**
 * A loaded ad, handed to the load listener and then to the dialog that shows it.
 */
public class AppLovinAd {

    AppLovinAd() {
    }
}
