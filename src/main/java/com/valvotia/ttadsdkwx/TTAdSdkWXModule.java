/*
 * Exposes an ad SDK to JavaScript pages as a bridge module. initSdk builds the SDK configuration
 * from a JSON object, initializes the SDK, and answers once with a numeric "code". The two load
 * methods turn a JSON parameter object into an ad slot, request a reward or full-screen video ad,
 * and show it as soon as it loads. Every SDK listener event goes to the same JS callback as a JSON
 * object with a "type" and optional "data", kept alive so one callback receives the whole run of
 * load, playback and download events. Both loaders share one lazily created ad loader until
 * destroy clears it.
 */
package com.valvotia.ttadsdkwx;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

/**
 * Each instance is bound to a page through mWXSDKInstance, whose context is used both to
 * initialize the SDK and to create the ad loader.
 */
public class TTAdSdkWXModule extends WXSDKEngine.DestroyableModule {

    /**
     * Shared by both load methods. It is null until the first getTTAdNative call, and null again
     * after destroy.
     */
    private TTAdNative             mTTAdNative  = null;

    @JSMethod
    public void initSdk(JSONObject config,final JSCallback callback) {
        // A missing config or appId ends the call with code -1 before the SDK is touched;
        // TextUtils.isEmpty treats an empty appId the same as an absent one.
        if (config == null) {
            onCallback(-1, "config is null", callback);
            return;
        }
        String appId = config.getString("appId");
        if (TextUtils.isEmpty(appId)) {
            onCallback(-1, "appId is null", callback);
            return;
        }
        TTAdConfig.Builder builder = new TTAdConfig.Builder();
        builder.appId(appId);
        // Optional keys are applied only when present, so the builder's own defaults hold for
        // absent ones. The exceptions are useTextureView and appName, which are set to false and a
        // fixed name when absent.
        if (config.containsKey("debug")) {
            builder.debug(config.getBooleanValue("debug"));
        }
        if (config.containsKey("useTextureView")) {
            builder.useTextureView(config.getBooleanValue("useTextureView"));
        } else {
            builder.useTextureView(false);
        }
        if (config.containsKey("appName")) {
            builder.appName(config.getString("appName"));
        } else {
            builder.appName("SDK测试2");
        }
        if (config.containsKey("paid")) {
            builder.paid(config.getBooleanValue("paid"));
        }
        if (config.containsKey("gender")) {
            builder.gender(config.getIntValue("gender"));
        }
        if (config.containsKey("age")) {
            builder.age(config.getIntValue("age"));
        }
        if (config.containsKey("keywords")) {
            builder.keywords(config.getString("keywords"));
        }
        if (config.containsKey("data")) {
            builder.data(config.getString("data"));
        }
        if (config.containsKey("titleBarTheme")) {
            builder.titleBarTheme(config.getIntValue("titleBarTheme"));
        }
        if (config.containsKey("allowShowNotify")) {
            builder.allowShowNotify(config.getBooleanValue("allowShowNotify"));
        }
        if (config.containsKey("allowShowPageWhenScreenLock")) {
            builder.allowShowPageWhenScreenLock(config.getBooleanValue("allowShowPageWhenScreenLock"));
        }
        if (config.containsKey("supportMultiProcess")) {
            builder.supportMultiProcess(config.getBooleanValue("supportMultiProcess"));
        }
        if (config.containsKey("directDownloadNetworkType")) {
            // Copied element by element into an int array, so [4, 1] becomes int[]{4, 1}; a null
            // or empty array leaves the setting untouched.
            JSONArray jsonArray = config.getJSONArray("directDownloadNetworkType");
            if (jsonArray != null && jsonArray.size() > 0) {
                int[] directDownloadNetworkType = new int[jsonArray.size()];
                for (int i = 0; i < jsonArray.size(); i++) {
                    directDownloadNetworkType[i] = jsonArray.getIntValue(i);
                }
                builder.directDownloadNetworkType(directDownloadNetworkType);
            }
        }
        // 初始化csj sdk
        TTAdSdk.init(mWXSDKInstance.getContext(), builder.build());
        // Success is reported as soon as init returns, as {"code":0,"data":""}, because the empty
        // string is not null and so the data key is kept.
        onCallback(0,"",callback);
    }

    @JSMethod
    public void loadRewardVideoAd(JSONObject params,final JSCallback jsCallback) {
        // A null params object yields one onError event whose data is a plain string, unlike SDK
        // errors, whose data is an object with code and msg.
        if (params == null) {
            onCallback("onError","params is null",jsCallback);
            return;
        }
        AdSlot adSlot = convertAdSlot(params);
            // The request is asynchronous; every later event from it reaches jsCallback, which is
            // why each event uses the keep-alive overload.
            getTTAdNative().loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    JSONObject data = new JSONObject();
                    data.put("code",code);
                    data.put("msg",message);
                    onCallback("onError", data,jsCallback);
                }

                @Override
                public void onRewardVideoCached() {
                    onCallback("onRewardVideoCached", null,jsCallback);
                }

                @Override
                public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                    // The load event is sent before listeners are attached and the ad is shown, so
                    // the page sees onRewardVideoAdLoad before onAdShow and the other playback
                    // events.
                    onCallback("onRewardVideoAdLoad", null,jsCallback);
                    ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            onCallback("onAdShow", null,jsCallback);
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            onCallback("onAdVideoBarClick", null,jsCallback);
                        }

                        @Override
                        public void onAdClose() {
                            onCallback("onAdClose", null,jsCallback);
                        }

                        @Override
                        public void onVideoComplete() {
                            onCallback("onVideoComplete", null,jsCallback);
                        }

                        @Override
                        public void onVideoError() {
                            onCallback("onVideoError", null,jsCallback);
                        }

                        @Override
                        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                            // Packs the three verification values into data, for example
                            // {"rewardVerify":true,"rewardAmount":10,"rewardName":"coin"}.
                            JSONObject data = new JSONObject();
                            data.put("rewardVerify",rewardVerify);
                            data.put("rewardAmount",rewardAmount);
                            data.put("rewardName",rewardName);
                            onCallback("onRewardVerify", data,jsCallback);
                        }

                        @Override
                        public void onSkippedVideo() {
                            onCallback("onSkippedVideo", null,jsCallback);
                        }
                    });
                    // Both listeners are attached before showRewardVideoAd, so events raised by
                    // showing the ad already have a path to the callback.
                    ttRewardVideoAd.setDownloadListener(createDownloadListener(jsCallback));
                    // getActivity yields null when the page context is not an Activity, and that
                    // null is what gets passed here.
                    ttRewardVideoAd.showRewardVideoAd(getActivity());
                }
            });
    }

    @JSMethod
    public void loadFullScreenVideoAd(JSONObject params,final JSCallback jsCallback) {
        if (params == null) {
            onCallback("onError","params is null",jsCallback);
            return;
        }
        AdSlot adSlot = convertAdSlot(params);
        getTTAdNative().loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    JSONObject data = new JSONObject();
                    data.put("code",code);
                    data.put("msg",message);
                    onCallback("onError", data,jsCallback);
                }

                @Override
                public void onFullScreenVideoCached() {
                    onCallback("onFullScreenVideoCached", null,jsCallback);
                }

                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                    // As with the reward ad, the load event precedes listener setup and the show
                    // call.
                    onCallback("onFullScreenVideoAdLoad", null,jsCallback);
                    ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            onCallback("onAdShow", null,jsCallback);
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            onCallback("onAdVideoBarClick", null,jsCallback);
                        }

                        @Override
                        public void onAdClose() {
                            onCallback("onAdClose", null,jsCallback);
                        }

                        @Override
                        public void onVideoComplete() {
                            onCallback("onVideoComplete", null,jsCallback);
                        }

                        @Override
                        public void onSkippedVideo() {
                            onCallback("onSkippedVideo", null,jsCallback);
                        }
                    });
                    // The download listener reports to the same callback, so install and download
                    // progress events arrive alongside playback events under their own type names.
                    ttFullScreenVideoAd.setDownloadListener(createDownloadListener(jsCallback));
                    ttFullScreenVideoAd.showFullScreenVideoAd(getActivity());
                }
            });
    }

    @Override
    public void destroy() {
        // Only the cached loader is dropped, so a load made after this builds a fresh one through
        // getTTAdNative.
        mTTAdNative = null;
    }

    /**
     * One-shot reply used by initSdk: invoke releases the callback after one call, producing
     * {"code":-1,"data":"appId is null"} or similar. A null data leaves the key out, and a null
     * callback makes the call a no-op.
     */
    private  void onCallback(int code,Object data, JSCallback callback) {
        if (callback != null) {
            JSONObject resp = new JSONObject();
            resp.put("code",code);
            if (data != null) {
                resp.put("data",data);
            }
            callback.invoke(resp);
        }
    }

    /**
     * Event reply: invokeAndKeepAlive keeps the callback usable for later events. With null data
     * it sends just {"type":"onAdClose"}, with no data key.
     */
    private  void onCallback(String type,Object data, JSCallback callback) {
        if (callback != null) {
            JSONObject resp = new JSONObject();
            resp.put("type",type);
            if (data != null) {
                resp.put("data",data);
            }
            callback.invokeAndKeepAlive(resp);
        }
    }

    /**
     * Builds the slot from params. codeId and userID are passed as given, which fastjson's
     * getString makes null when the key is absent. Absent options fall back to deep links on, two
     * ads, and a 1080x1920 image size.
     */
    private AdSlot convertAdSlot(JSONObject params) {
        AdSlot.Builder builder = new AdSlot.Builder();
        builder.setCodeId(params.getString("codeId"));
        if (params.containsKey("supportDeepLink")) {
            builder.setSupportDeepLink(params.getBooleanValue("supportDeepLink"));
        } else {
            builder.setSupportDeepLink(true);
        }
        if (params.containsKey("adCount")) {
            builder.setAdCount(params.getIntValue("adCount"));
        } else {
            builder.setAdCount(2);
        }
        // The express size is set only when both width and height are present; either one alone is
        // ignored.
        if (params.containsKey("expressViewAcceptedWidth") && params.containsKey("expressViewAcceptedHeight")) {
            builder.setExpressViewAcceptedSize(params.getIntValue("expressViewAcceptedWidth"),params.getIntValue("expressViewAcceptedHeight"));
        }
        // Image size likewise needs both keys; otherwise the 1080x1920 default applies.
        if (params.containsKey("imageAcceptedWidth") && params.containsKey("imageAcceptedHeight")) {
            builder.setImageAcceptedSize(params.getIntValue("imageAcceptedWidth"),params.getIntValue("imageAcceptedHeight"));
        } else {
            builder.setImageAcceptedSize(1080, 1920);
        }
        if (params.containsKey("rewardName")) {
            builder.setRewardName(params.getString("rewardName"));
        }
        if (params.containsKey("rewardAmount")) {
            builder.setRewardAmount(params.getIntValue("rewardAmount"));
        }
        builder.setUserID(params.getString("userID"));
        // getIntValue gives 0 for an absent key, so only an explicit 2 selects orientation 2;
        // absent, 0, 1 or any other value selects 1.
        if (params.getIntValue("orientation") == 2) {
            builder.setOrientation(2);
        } else {
            builder.setOrientation(1);
        }
        if (params.containsKey("mediaExtra")) {
            builder.setMediaExtra(params.getString("mediaExtra"));
        }
        return builder.build();
    }

    /**
     * Each loaded ad gets its own listener instance, but all of them report through the one
     * callback captured here.
     */
    private  TTAppDownloadListener createDownloadListener(final JSCallback jsCallback) {
        return new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                onCallback("onIdle", null,jsCallback);
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                JSONObject data = convertDownloadData(totalBytes, currBytes, fileName, appName);
                onCallback("onDownloadActive", data,jsCallback);
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                JSONObject data = convertDownloadData(totalBytes, currBytes, fileName, appName);
                onCallback("onDownloadPaused",data,jsCallback);
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                JSONObject data = convertDownloadData(totalBytes, currBytes, fileName, appName);
                onCallback("onDownloadFailed",data,jsCallback);
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                // The finish event carries no current byte count, so -1 is passed to drop
                // currBytes from the data.
                JSONObject data = convertDownloadData(totalBytes, -1, fileName, appName);
                onCallback("onDownloadFinished",data,jsCallback);
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                // Passing -1 for both counts leaves only fileName and appName in the data.
                JSONObject data = convertDownloadData(-1, -1, fileName, appName);
                onCallback("onInstalled",data,jsCallback);
            }
        };
    }

    /**
     * -1 acts as an "absent" marker for either count, so a genuine value of -1 is dropped too. For
     * example, (500, -1, "a.apk", "A") gives {"totalBytes":500,"fileName":"a.apk","appName":"A"}.
     */
    private JSONObject convertDownloadData(long totalBytes, long currBytes, String fileName, String appName) {
        JSONObject data = new JSONObject();
        if (totalBytes != -1) {
            data.put("totalBytes",totalBytes);
        }
        if (currBytes != -1) {
            data.put("currBytes",currBytes);
        }
        data.put("fileName",fileName);
        data.put("appName",appName);
        return data;
    }

    /**
     * Created on first use from the page context through the SDK's ad manager, then reused until
     * destroy resets the field.
     */
    private TTAdNative getTTAdNative() {
        if (mTTAdNative == null) {
            mTTAdNative = TTAdSdk.getAdManager().createAdNative(mWXSDKInstance.getContext());
        }
        return mTTAdNative;
    }

    /**
     * Returns the page context only when it is an Activity, and null otherwise.
     */
    private Activity getActivity() {
        if (mWXSDKInstance.getContext() instanceof  Activity) {
            return (Activity) mWXSDKInstance.getContext();
        }
        return null;
    }

}
