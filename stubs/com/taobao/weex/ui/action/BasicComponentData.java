// Stand-in for Weex's BasicComponentData (part of the uni-app host, not served): a component's
// node in the page; nothing here reads it.
package com.taobao.weex.ui.action;

public class BasicComponentData {
}
