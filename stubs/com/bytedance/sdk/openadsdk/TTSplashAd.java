// Stand-in for the ad SDK (an ad service, not served): one splash ad, a plain view.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class TTSplashAd {
    private final View mSplashView;

    TTSplashAd(Context context) {
        mSplashView = new View(context);
        mSplashView.setBackgroundColor(Color.DKGRAY);
    }

    public View getSplashView() {
        return mSplashView;
    }

    /**
     * Fires onAdShow as soon as the listener is set, unlike the real SDK, which fires it on
     * display.
     */
    public void setSplashInteractionListener(AdInteractionListener listener) {
        listener.onAdShow(mSplashView, TTAdConstant.INTERACTION_TYPE_DOWNLOAD);
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        listener.onIdle();
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
