/*
 * WeChat callback activity whose behaviour comes wholly from the inherited base class.
 */
package com.pellevel.newYear.wxapi;

import io.dcloud.feature.oauth.weixin.AbsWXCallbackActivity;

public class WXEntryActivity extends AbsWXCallbackActivity {
}
