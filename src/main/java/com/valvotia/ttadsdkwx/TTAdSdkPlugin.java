/*
 * Registers the ad component under the tag name tt_adview, both with the Weex engine and in the
 * DCloud debug plugin list.
 */
package com.valvotia.ttadsdkwx;

import android.content.Context;

import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;

import io.dcloud.feature.weex.WeexInstanceMgr;

public class TTAdSdkPlugin {

    public static void initPlugin(Context context) {
        try {
            WXSDKEngine.registerComponent("tt_adview", TTAdSdkComponent.class); //tt_adview为自定义组件名
            WeexInstanceMgr.addWeexPluginNameForDebug("tt_adview", TTAdSdkComponent.class);
        } catch (WXException e) {
            // A failed registration is only printed, and the app carries on without the tag.
            e.printStackTrace();
        }
    }
}
