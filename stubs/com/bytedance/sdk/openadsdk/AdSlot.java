// Stand-in for the ad SDK (an ad service, not served): what one load asks for.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    String mCodeId;
    boolean mSupportDeepLink;
    int mAdCount;
    float mExpressWidth;
    float mExpressHeight;
    int mImageWidth;
    int mImageHeight;
    String mRewardName;
    int mRewardAmount;
    String mUserID;
    int mOrientation;
    String mMediaExtra;

    public static class Builder {
        private final AdSlot mSlot = new AdSlot();

        public Builder setCodeId(String codeId) { mSlot.mCodeId = codeId; return this; }
        public Builder setSupportDeepLink(boolean support) { mSlot.mSupportDeepLink = support; return this; }
        public Builder setAdCount(int count) { mSlot.mAdCount = count; return this; }
        public Builder setExpressViewAcceptedSize(float width, float height) { mSlot.mExpressWidth = width; mSlot.mExpressHeight = height; return this; }
        public Builder setImageAcceptedSize(int width, int height) { mSlot.mImageWidth = width; mSlot.mImageHeight = height; return this; }
        public Builder setRewardName(String name) { mSlot.mRewardName = name; return this; }
        public Builder setRewardAmount(int amount) { mSlot.mRewardAmount = amount; return this; }
        public Builder setUserID(String userID) { mSlot.mUserID = userID; return this; }
        public Builder setOrientation(int orientation) { mSlot.mOrientation = orientation; return this; }
        public Builder setMediaExtra(String extra) { mSlot.mMediaExtra = extra; return this; }

        public AdSlot build() {
            return mSlot;
        }
    }
}
