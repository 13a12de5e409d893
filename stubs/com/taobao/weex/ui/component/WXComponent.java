// Stand-in for Weex's WXComponent (part of the uni-app host, not served): a native view on a page.
package com.taobao.weex.ui.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;

public abstract class WXComponent<T extends View> {
    private final WXSDKInstance mInstance;
    private T mHost;

    /**
     * Ignores parent and data, which Weex's WXComponent keeps.
     */
    public WXComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        mInstance = instance;
    }

    protected abstract T initComponentHostView(@NonNull Context context);

    /** Called by the host to make the component's view on its page. */
    public void createView() {
        mHost = initComponentHostView(mInstance.getContext());
    }

    /** Called by the host when the component leaves its page; the stand-in has nothing to free. */
    public void destroy() {
    }

    public T getHostView() {
        return mHost;
    }
}
