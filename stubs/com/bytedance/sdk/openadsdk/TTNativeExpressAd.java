// Stand-in for the ad SDK (an ad service, not served): one express ad (banner, interstitial or feed).
// render() makes its view at the slot's express size, with a close mark that shows the dislike
// dialog; a tap on the view is a click, which downloads and installs the ad's app at once.
// destroy() lets go of the listeners and the dialog, so its view reports nothing more.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

public class TTNativeExpressAd {
    private static final long APP_BYTES = 1024 * 1024;

    private final Context mContext;
    private final AdSlot mSlot;
    private ExpressAdInteractionListener mListener;
    private TTAppDownloadListener mDownloadListener;
    private TTDislikeDialogAbstract mDislikeDialog;

    TTNativeExpressAd(Context context, AdSlot slot) {
        mContext = context;
        mSlot = slot;
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_DOWNLOAD;
    }

    public List<FilterWord> getFilterWords() {
        return Arrays.asList(new FilterWord("Not interested"), new FilterWord("Seen too often"), new FilterWord("Misleading"));
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        mListener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        mDownloadListener = listener;
        listener.onIdle();
    }

    public void setDislikeDialog(TTDislikeDialogAbstract dialog) {
        mDislikeDialog = dialog;
    }

    public void render() {
        final FrameLayout view = new FrameLayout(mContext);
        view.setBackgroundColor(Color.LTGRAY);
        view.setLayoutParams(new FrameLayout.LayoutParams((int) mSlot.mExpressWidth, (int) mSlot.mExpressHeight));
        view.setOnClickListener(v -> click(v));
        final TextView close = new TextView(mContext);
        close.setText("×");
        close.setTextColor(Color.BLACK);
        close.setOnClickListener(v -> {
            if (mDislikeDialog != null) {
                mDislikeDialog.show();
            }
        });
        view.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        mListener.onRenderSuccess(view, mSlot.mExpressWidth, mSlot.mExpressHeight);
        mListener.onAdShow(view, getInteractionType());
    }

    public void destroy() {
        mListener = null;
        mDownloadListener = null;
        mDislikeDialog = null;
    }

    private void click(View view) {
        if (mListener == null) {
            return;
        }
        mListener.onAdClicked(view, getInteractionType());
        if (mDownloadListener != null) {
            final String fileName = mSlot.mCodeId + ".apk";
            final String appName = "App " + mSlot.mCodeId;
            mDownloadListener.onDownloadActive(APP_BYTES, APP_BYTES / 2, fileName, appName);
            mDownloadListener.onDownloadFinished(APP_BYTES, fileName, appName);
            mDownloadListener.onInstalled(fileName, appName);
        }
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
