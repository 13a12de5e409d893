// Stand-in for the ad SDK (an ad service, not served): the app's settings, kept as given.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    private String mAppId;
    private String mAppName;
    private String mKeywords;
    private String mData;
    private boolean mDebug;
    private boolean mUseTextureView;
    private boolean mPaid;
    private boolean mAllowShowNotify;
    private boolean mAllowShowPageWhenScreenLock;
    private boolean mSupportMultiProcess;
    private int mGender;
    private int mAge;
    private int mTitleBarTheme;
    private int[] mDirectDownloadNetworkType;

    public static class Builder {
        private final TTAdConfig mConfig = new TTAdConfig();

        public Builder appId(String appId) { mConfig.mAppId = appId; return this; }
        public Builder appName(String appName) { mConfig.mAppName = appName; return this; }
        public Builder keywords(String keywords) { mConfig.mKeywords = keywords; return this; }
        public Builder data(String data) { mConfig.mData = data; return this; }
        public Builder debug(boolean debug) { mConfig.mDebug = debug; return this; }
        public Builder useTextureView(boolean use) { mConfig.mUseTextureView = use; return this; }
        public Builder paid(boolean paid) { mConfig.mPaid = paid; return this; }
        public Builder allowShowNotify(boolean allow) { mConfig.mAllowShowNotify = allow; return this; }
        public Builder allowShowPageWhenScreenLock(boolean allow) { mConfig.mAllowShowPageWhenScreenLock = allow; return this; }
        public Builder supportMultiProcess(boolean support) { mConfig.mSupportMultiProcess = support; return this; }
        public Builder gender(int gender) { mConfig.mGender = gender; return this; }
        public Builder age(int age) { mConfig.mAge = age; return this; }
        public Builder titleBarTheme(int theme) { mConfig.mTitleBarTheme = theme; return this; }
        public Builder directDownloadNetworkType(int... types) { mConfig.mDirectDownloadNetworkType = types; return this; }

        public TTAdConfig build() {
            return mConfig;
        }
    }
}
