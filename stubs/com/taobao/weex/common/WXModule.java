// Stand-in for Weex's WXModule (part of the uni-app host, not served): the host sets the page.
package com.taobao.weex.common;

import com.taobao.weex.WXSDKInstance;

public abstract class WXModule {
    public WXSDKInstance mWXSDKInstance;
}
