// Stand-in for the ad SDK (an ad service, not served): constants.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public static final int INTERACTION_TYPE_DOWNLOAD = 1;
}
