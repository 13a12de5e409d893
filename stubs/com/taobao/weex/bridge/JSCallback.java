// Stand-in for Weex's JSCallback (part of the uni-app host, not served): a page's JS callback.
package com.taobao.weex.bridge;

public interface JSCallback {
    void invoke(Object data);

    void invokeAndKeepAlive(Object data);
}
