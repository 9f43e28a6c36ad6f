// Stand-in for the InMobi SDK, written for this project's adapters; not the SDK itself.
package com.inmobi.sdk;

import android.content.Context;

public class InMobiSdk {

    private static String accountId;

    public static void init(Context context, String accountId) {
        InMobiSdk.accountId = accountId;
    }
}
