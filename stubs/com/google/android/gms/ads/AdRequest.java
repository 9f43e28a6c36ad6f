// Stand-in for the Google Mobile Ads SDK, written for this project's adapters; not the SDK itself.
package com.google.android.gms.ads;

public class AdRequest {

    /** The code a load fails with when the request can't be made, such as without an ad unit id. */
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
