package com.calrotec.fullad;

/**
 * Where an ad's picture comes from (AdInfo's display type).
 */
public final class AdConstants {
    /** A server ad: its picture is the downloaded icon file. */
    public static final int NETWORK = 1;
    /** A local ad from the config: its picture is an asset, loaded through the image cache. */
    public static final int ASSETS = 0;
    /**
     * This equals ASSETS, so a check against TYPE_DEFAULT also matches every local ad.
     */
    public static final int TYPE_DEFAULT = ASSETS;
    /** Local icon names may be shipped under another name: a click reports the configured one. */
    public static final int TYPE_RESOLVE_URL = ASSETS;

    /**
     * A private constructor: the class only holds constants.
     */
    private AdConstants() {
    }
}
