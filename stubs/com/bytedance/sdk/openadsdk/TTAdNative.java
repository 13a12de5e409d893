// Stand-in for the ad SDK (an ad service, not served): one loader. Every load answers at once, on the
// calling thread: an error when the SDK is not started or the slot names no ad, else the ads.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {
    private static final int ERROR_NOT_INITIALISED = 1;
    private static final int ERROR_NO_CODE_ID = 2;

    private final Context mContext;

    TTAdNative(Context context) {
        mContext = context;
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAds(slot, listener);
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAds(slot, listener);
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAds(slot, listener);
    }

    /**
     * The timeout is ignored here and onTimeout is never called; the real SDK calls onTimeout when
     * the splash does not load in time.
     */
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        if (canLoad(slot, listener)) {
            listener.onSplashAdLoad(new TTSplashAd(mContext));
        }
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        if (canLoad(slot, listener)) {
            listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
            listener.onRewardVideoCached();
        }
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        if (canLoad(slot, listener)) {
            listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
            listener.onFullScreenVideoCached();
        }
    }

    private void loadExpressAds(AdSlot slot, NativeExpressAdListener listener) {
        if (canLoad(slot, listener)) {
            final List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < slot.mAdCount; i++) {
                ads.add(new TTNativeExpressAd(mContext, slot));
            }
            listener.onNativeExpressAdLoad(ads);
        }
    }

    private boolean canLoad(AdSlot slot, ErrorListener listener) {
        if (!TTAdSdk.isInitialised(mContext)) {
            listener.onError(ERROR_NOT_INITIALISED, "TTAdSdk.init has not been called");
            return false;
        }
        if (TextUtils.isEmpty(slot.mCodeId)) {
            listener.onError(ERROR_NO_CODE_ID, "the slot has no codeId");
            return false;
        }
        return true;
    }

    public interface ErrorListener {
        void onError(int code, String msg);
    }

    public interface NativeExpressAdListener extends ErrorListener {
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface SplashAdListener extends ErrorListener {
        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface RewardVideoAdListener extends ErrorListener {
        void onRewardVideoCached();

        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }

    public interface FullScreenVideoAdListener extends ErrorListener {
        void onFullScreenVideoCached();

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
    }
}
