/*
 * When the application is created, registers the ad view component with Weex and then asks the ad
 * SDK to request any permissions it still needs.
 */
package com.valvotia.ttadsdkwx;

import android.app.Application;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import io.dcloud.weex.AppHookProxy;

/**
 * 代理工具类
 */
public class TTAdSdkAppProxy implements AppHookProxy {

    @Override
    public void onCreate(Application application) {
        // 注册广告组件
        TTAdSdkPlugin.initPlugin(application);

        // 请求必要的权限，请在主线程中尽早调用
        TTAdSdk.getAdManager().requestPermissionIfNecessary(application);
    }
}
