/*
 * Weex component that exposes the ad view to JavaScript. Its host view is a full-size TTAdSdkView,
 * and each JS-callable load method passes its parameters and callback to that view unchanged.
 * Results come back asynchronously through the same callback, often several times per load. On
 * destroy, the view's current express ad is released before the component's own teardown.
 */
package com.valvotia.ttadsdkwx;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

public class TTAdSdkComponent extends WXComponent<TTAdSdkView> {
    public TTAdSdkComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    public TTAdSdkView initComponentHostView(@NonNull Context context) {
        final TTAdSdkView view = new TTAdSdkView(context);
        // Fills the parent in both directions, so the ad view takes whatever box the page layout
        // gives the component.
        view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return view;
    }

    @JSMethod
    public void loadBannerExpressAd(final JSONObject params, final JSCallback callback) {
        getHostView().loadBannerExpressAd(params, callback);
    }

    @JSMethod
    public void loadInteractionExpressAd(final JSONObject params, final JSCallback callback) {
        getHostView().loadInteractionExpressAd(params, callback);
    }

    @JSMethod
    public void loadSplashAd(final JSONObject params, final JSCallback callback) {
        getHostView().loadSplashAd(params, callback);
    }

    @JSMethod
    public void loadNativeExpressAd(final JSONObject params, final JSCallback callback) {
        getHostView().loadNativeExpressAd(params, callback);
    }

    @Override
    public void destroy() {
        getHostView().destroyExpressAd();
        super.destroy();
    }

}
