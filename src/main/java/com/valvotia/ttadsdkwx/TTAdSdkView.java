/*
 * Native view that loads banner, interstitial, splash and feed ads from the ad SDK and reports
 * each stage to JavaScript. Each public load method checks params, turns them into an AdSlot
 * through convertAdSlot and passes a listener built for the caller's callback. Express ads then go
 * through bindAdListener, bindDislike and render, while a splash view is added as soon as it
 * loads. All listener events go through onCallback as {type, data} objects, and mTTAd tracks the
 * express ad on screen so destroyExpressAd can release it when it is replaced, dismissed or the
 * component is destroyed.
 */
package com.valvotia.ttadsdkwx;

import android.content.Context;
import android.support.annotation.MainThread;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.taobao.weex.bridge.JSCallback;

import java.util.List;

/**
 * Hosts one ad at a time: a successful render or splash load clears the earlier children first
 * and destroys the express ad they showed.
 */
public class TTAdSdkView extends FrameLayout {
    private static final String TAG = "TTAdSdkView";

    /**
     * Created once per view from the SDK's ad manager in the constructor and reused for every load
     * request.
     */
    private TTAdNative mTTAdNative = null;
    /**
     * Express ad whose view is on screen. It is null before any render succeeds and after
     * destroyExpressAd, and a splash ad is never stored here.
     */
    private TTNativeExpressAd mTTAd = null;

    public TTAdSdkView(Context context) {
        this(context, null);
    }

    public TTAdSdkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TTAdSdkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
    }

    /**
     * 横幅广告
     */
    public void loadBannerExpressAd(final JSONObject params, final JSCallback jsCallback) {
        // A null params object is reported as an onError event whose data is a plain string, not
        // the code/msg object that SDK errors carry.
        if (params == null) {
            onCallback("onError", "params is null", jsCallback);
            return;
        }
        AdSlot adSlot = convertAdSlot(params);
        mTTAdNative.loadBannerExpressAd(adSlot, createAdListener(jsCallback));
    }

    /**
     * 插屏广告
     */
    public void loadInteractionExpressAd(final JSONObject params, final JSCallback jsCallback) {
        if (params == null) {
            onCallback("onError", "params is null", jsCallback);
            return;
        }
        AdSlot adSlot = convertAdSlot(params);
        mTTAdNative.loadInteractionExpressAd(adSlot, createAdListener(jsCallback));
    }

    /**
     * 启屏广告
     */
    public void loadSplashAd(final JSONObject params, final JSCallback jsCallback) {
        if (params == null) {
            onCallback("onError", "params is null", jsCallback);
            return;
        }
        AdSlot adSlot = convertAdSlot(params);
        // 3000 is handed to the SDK as the load time limit, and when it runs out the listener
        // sends an onTimeout event.
        mTTAdNative.loadSplashAd(adSlot, createSplashAdListener(jsCallback),3000);
    }

    /**
     * 信息流广告
     */
    public void loadNativeExpressAd(final JSONObject params, final JSCallback jsCallback) {
        if (params == null) {
            onCallback("onError", "params is null", jsCallback);
            return;
        }
        AdSlot adSlot = convertAdSlot(params);
        mTTAdNative.loadNativeExpressAd(adSlot, createAdListener(jsCallback));
    }

    /**
     * Builds the ad request from JS params and uses defaults where keys are absent. Example:
     * {codeId: "x"} gives code id "x", deep link on, one ad and no size limits. Adding only
     * expressViewAcceptedWidth still sets no express size, because width and height are applied
     * only as a pair.
     */
    private AdSlot convertAdSlot(final JSONObject params) {
        final AdSlot.Builder builder = new AdSlot.Builder();
        // A missing codeId is read as null and passed to the builder as it is.
        builder.setCodeId(params.getString("codeId")); // 广告ID
        if (params.containsKey("supportDeepLink")) { // 是否支持DeepLink
            builder.setSupportDeepLink(params.getBooleanValue("supportDeepLink"));
        } else {
            builder.setSupportDeepLink(true);
        }
        if (params.containsKey("adCount")) { // 广告数量
            builder.setAdCount(params.getIntValue("adCount"));
        } else {
            builder.setAdCount(1);
        }
        if (params.containsKey("expressViewAcceptedWidth") && params.containsKey("expressViewAcceptedHeight")) { // 广告尺寸
            builder.setExpressViewAcceptedSize(params.getIntValue("expressViewAcceptedWidth"), params.getIntValue("expressViewAcceptedHeight"));
        }
        if (params.containsKey("imageAcceptedWidth") && params.containsKey("imageAcceptedHeight")) { // 广告尺寸(非模板渲染)
            builder.setImageAcceptedSize(params.getIntValue("imageAcceptedWidth"), params.getIntValue("imageAcceptedHeight"));
        }
        return builder.build();
    }

    /**
     * Sends {type, data} to JS and leaves out data when it is null. With a null callback the event
     * is dropped. invokeAndKeepAlive keeps the callback usable, which the load, show, click and
     * download events from one request rely on.
     */
    private void onCallback(String type, Object data, JSCallback jsCallback) {
        if (jsCallback != null) {
            final JSONObject callData = new JSONObject();
            callData.put("type", type);
            if (data != null) {
                callData.put("data", data);
            }
            jsCallback.invokeAndKeepAlive(callData);
        }
    }

    private TTAdNative.NativeExpressAdListener createAdListener(final JSCallback jsCallback) {
        return new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String msg) {
                JSONObject data = new JSONObject();
                data.put("code", code);
                data.put("msg", msg);
                onCallback("onError", data, jsCallback);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // The load event goes out before the list is checked, so JS sees
                // onNativeExpressAdLoad even when no ad arrived.
                onCallback("onNativeExpressAdLoad", null, jsCallback);

                if (ads == null || ads.size() == 0) {
                    return;
                }
                // Only the first ad is used, even when adCount asked for more.
                TTNativeExpressAd ad = ads.get(0);
                bindAdListener(ad, jsCallback);
                bindDislike(ad, true);

                // Download events are wired only for ads whose interaction type is download, so
                // other ads send none.
                if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ad.setDownloadListener(createDownloadListener(jsCallback));
                }

                // Rendering is asynchronous. The view reaches the screen only in onRenderSuccess,
                // and a failure is reported in onRenderFail.
                ad.render();
            }
        };
    }

    private void bindAdListener(final TTNativeExpressAd ad, final JSCallback jsCallback) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {

            @Override
            public void onAdClicked(View view, int type) {
                onCallback("onAdClicked", type, jsCallback);
            }

            @Override
            public void onAdShow(View view, int type) {
                onCallback("onAdShow", type,jsCallback);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                JSONObject data = new JSONObject();
                data.put("code", code);
                data.put("msg", msg);
                onCallback("onRenderFail", data, jsCallback);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // The old ad is destroyed before mTTAd is reassigned. Swapping these steps would
                // destroy the newly rendered ad and leave the previous one alive.
                destroyExpressAd();
                removeAllViews();
                addView(view);
                // mTTAd is set only here, when a render succeeds, so an ad that failed to render
                // is never stored or destroyed by this view.
                mTTAd = ad;
                JSONObject data = new JSONObject();
                data.put("width", width);
                data.put("height", height);
                onCallback("onRenderSuccess", data, jsCallback);
            }
        });
    }

    private TTAdNative.SplashAdListener createSplashAdListener(final JSCallback jsCallback) {
        return new TTAdNative.SplashAdListener() {

            @MainThread
            @Override
            public void onError(int code, String msg) {
                JSONObject data = new JSONObject();
                data.put("code", code);
                data.put("msg", msg);
                onCallback("onError", data, jsCallback);

            }

            @MainThread
            @Override
            public void onTimeout() {
                onCallback("onTimeout", null, jsCallback);
            }

            @MainThread
            @Override
            public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                onCallback("onSplashAdLoad", null, jsCallback);

                if (ttSplashAd == null) {
                    return;
                }

                // A splash replaces any express ad on screen, but it is not stored in mTTAd, so
                // later calls to destroyExpressAd do not touch it.
                destroyExpressAd();
                removeAllViews();
                addView(ttSplashAd.getSplashView());
                ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {

                    @Override
                    public void onAdClicked(View view, int type) {
                        onCallback("onAdClicked", type, jsCallback);

                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        onCallback("onAdShow", type, jsCallback);

                    }

                    @Override
                    public void onAdSkip() {
                        onCallback("onAdSkip", null, jsCallback);

                    }

                    @Override
                    public void onAdTimeOver() {
                        onCallback("onAdTimeOver", null, jsCallback);

                    }

                });
                // Unlike express ads, the splash gets a download listener whatever its interaction
                // type is.
                ttSplashAd.setDownloadListener(createDownloadListener(jsCallback));
            }
        };
    }

    private TTAppDownloadListener createDownloadListener(final JSCallback jsCallback) {
        return new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                onCallback("onIdle", null, jsCallback);
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                JSONObject data = convertDownloadData(totalBytes, currBytes, fileName, appName);
                onCallback("onDownloadActive", data, jsCallback);
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                JSONObject data = convertDownloadData(totalBytes, currBytes, fileName, appName);
                onCallback("onDownloadPaused", data, jsCallback);
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                JSONObject data = convertDownloadData(totalBytes, currBytes, fileName, appName);
                onCallback("onDownloadFailed", data, jsCallback);
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                // A finished download has no current-byte count, so -1 is passed and only
                // totalBytes is reported. onInstalled below passes -1 for both, which leaves just
                // fileName and appName.
                JSONObject data = convertDownloadData(totalBytes, -1L, fileName, appName);
                onCallback("onDownloadFinished", data, jsCallback);
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                JSONObject data = convertDownloadData(-1L, -1L, fileName, appName);
                onCallback("onInstalled", data, jsCallback);
            }
        };
    }

    // -1 表示该字段不可用，不写入结果
    private JSONObject convertDownloadData(long totalBytes, long currBytes, String fileName, String appName) {
        JSONObject data = new JSONObject();
        if (totalBytes != -1L) {
            data.put("totalBytes", totalBytes);
        }
        if (currBytes != -1L) {
            data.put("currBytes", currBytes);
        }
        data.put("fileName", fileName);
        data.put("appName", appName);
        return data;
    }

    /**
     * Destroys the express ad on show, if any, so the SDK lets go of it and its listeners.
     */
    public void destroyExpressAd() {
        if (mTTAd != null) {
            mTTAd.destroy();
            // Clearing the field makes repeated calls harmless, for example a dislike followed by
            // component destroy.
            mTTAd = null;
        }
    }

    /**
     * The only caller passes customStyle as true. With false, nothing would be bound.
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        if (customStyle) {
            //使用自定义样式，必须设置
            final List<FilterWord> words = ad.getFilterWords();
            // Without filter words, no dialog is attached to the ad.
            if (words == null || words.isEmpty()) {
                return;
            }
            final DislikeDialog dislikeDialog = new DislikeDialog(getContext(), words);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    //屏蔽广告
                    Log.d(TAG, "点击 " + filterWord.getName());
                    //用户选择不喜欢原因后，移除广告展示
                    removeAllViews();
                    // The views are removed first and the ad is destroyed after. In both cases
                    // mTTAd ends up null, so the next load starts from an empty view.
                    destroyExpressAd();
                }
            });
            ad.setDislikeDialog(dislikeDialog);
        }
    }
}
