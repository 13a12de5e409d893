// Stand-in for the ad SDK (an ad service, not served): start-up. Loads are served only for the
// application that init ran for.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static final TTAdManager sManager = new TTAdManager();
    private static Context sInitialisedApp;

    /**
     * Ignores config here, unlike the SDK.
     */
    public static TTAdManager init(Context context, TTAdConfig config) {
        sInitialisedApp = context.getApplicationContext();
        return sManager;
    }

    public static TTAdManager getAdManager() {
        return sManager;
    }

    static boolean isInitialised(Context context) {
        return sInitialisedApp != null && sInitialisedApp == context.getApplicationContext();
    }
}
