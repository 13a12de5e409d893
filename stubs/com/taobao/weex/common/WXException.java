// Stand-in for Weex's WXException (part of the uni-app host, not served).
package com.taobao.weex.common;

public class WXException extends Exception {
    public WXException(String message) {
        super(message);
    }
}
