/*
 * Tests each plug-in feature through TTAdSdkExample's host part. Before every test the plug-in
 * list is registered on the Robolectric application and a fresh Page is opened, so the module and
 * the ad view are made anew for each test. call returns the list of payloads that one page call's
 * callback received, and types and data pick events out of it. The tests read that list right
 * after the call. A later tap on an ad appends to the list of the call that loaded that ad.
 */
package com.valvotia.ttadsdkwx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** Each feature of the plug-in, through the host's part of the example. */
@RunWith(RobolectricTestRunner.class)
public class TTAdSdkTest {
    private static final String MODULE = "TTAdSdkWXModule";
    private static final String VIEW = "tt_adview";
    /**
     * 600 by 90 is the express size that assertExpressAdRenders expects back in onRenderSuccess.
     */
    private static final String BANNER = "{codeId:'banner-1',expressViewAcceptedWidth:600,expressViewAcceptedHeight:90}";

    private TTAdSdkExample.Page page;

    @Before
    public void startApp() throws Exception {
        // This runs each plug-in's hook and fills WXSDKEngine's registry, which page.get then
        // looks refs up in.
        TTAdSdkExample.startApp(RuntimeEnvironment.getApplication());
        page = new TTAdSdkExample.Page();
    }

    private List<JSONObject> call(String ref, String method, String params) throws Exception {
        // A null params string is sent as null JSON, which is how the tests reach the plug-in's
        // params checks.
        return page.call(ref, method, params == null ? null : JSON.parseObject(params)).payloads;
    }

    private static List<String> types(List<JSONObject> payloads) {
        final List<String> types = new ArrayList<>();
        for (JSONObject payload : payloads) {
            types.add(payload.getString("type"));
        }
        return types;
    }

    private static JSONObject data(List<JSONObject> payloads, String type) {
        // Takes the first payload of that type; a type that is absent gives index -1, and get then
        // throws.
        return payloads.get(types(payloads).indexOf(type)).getJSONObject("data");
    }

    private static void assertSdkError(List<JSONObject> payloads) {
        // Exactly one onError payload whose data holds only code and msg; in assertParamsIsNull
        // the data is a plain string instead.
        assertEquals(Arrays.asList("onError"), types(payloads));
        assertEquals(new HashSet<>(Arrays.asList("code", "msg")), data(payloads, "onError").keySet());
    }

    private static void assertParamsIsNull(List<JSONObject> payloads) {
        assertEquals(JSON.parseObject("{type:'onError',data:'params is null'}"), payloads.get(0));
    }

    private void initSdk() throws Exception {
        assertEquals(JSON.parseObject("{code:0,data:''}"), call(MODULE, "initSdk", "{appId:'demo'}").get(0));
    }

    private TTAdSdkView adView() throws Exception {
        // page.get makes the component on first use, and that also adds its host view to
        // page.root.
        return ((TTAdSdkComponent) page.get(VIEW)).getHostView();
    }

    @Test
    public void hookRegistersTheAdViewAndTheModule() throws Exception {
        // The ad view is root's first child because adView here makes the component for the first
        // time.
        assertSame(adView(), page.root.getChildAt(0));
        assertTrue(page.get(MODULE) instanceof TTAdSdkWXModule);
    }

    @Test
    public void initSdkChecksItsConfigAndLoadsWaitForIt() throws Exception {
        // Before initSdk every load is refused, so this banner load reports an SDK error.
        assertSdkError(call(VIEW, "loadBannerExpressAd", BANNER));
        // A missing config and an empty appId are both rejected with code -1.
        assertEquals(JSON.parseObject("{code:-1,data:'config is null'}"), call(MODULE, "initSdk", null).get(0));
        assertEquals(JSON.parseObject("{code:-1,data:'appId is null'}"), call(MODULE, "initSdk", "{appId:''}").get(0));
        initSdk();
        assertEquals("onNativeExpressAdLoad", call(VIEW, "loadBannerExpressAd", BANNER).get(0).getString("type"));
    }

    @Test
    public void rewardVideoPlaysAndRewardsThePagesReward() throws Exception {
        initSdk();
        final List<JSONObject> events = call(MODULE, "loadRewardVideoAd", "{codeId:'reward-1',rewardName:'coins',rewardAmount:50}");
        // onRewardVideoCached comes last: it arrives only after onRewardVideoAdLoad returns, and
        // by then the plug-in has already set the download listener (onIdle) and played the ad.
        assertEquals(Arrays.asList("onRewardVideoAdLoad", "onIdle", "onAdShow", "onVideoComplete", "onRewardVerify", "onAdClose", "onRewardVideoCached"), types(events));
        // The reward name and amount the page passed come back unchanged in onRewardVerify.
        assertEquals(JSON.parseObject("{rewardVerify:true,rewardAmount:50,rewardName:'coins'}"), data(events, "onRewardVerify"));
        assertParamsIsNull(call(MODULE, "loadRewardVideoAd", null));
    }

    @Test
    public void fullScreenVideoPlays() throws Exception {
        initSdk();
        final List<JSONObject> events = call(MODULE, "loadFullScreenVideoAd", "{codeId:'fullscreen-1'}");
        assertEquals(Arrays.asList("onFullScreenVideoAdLoad", "onIdle", "onAdShow", "onVideoComplete", "onAdClose", "onFullScreenVideoCached"), types(events));
        assertParamsIsNull(call(MODULE, "loadFullScreenVideoAd", null));
    }

    private void assertExpressAdRenders(String method) throws Exception {
        initSdk();
        final List<JSONObject> events = call(VIEW, method, BANNER);
        // onIdle comes before onRenderSuccess, so the download listener is set before the ad
        // renders.
        assertEquals(Arrays.asList("onNativeExpressAdLoad", "onIdle", "onRenderSuccess", "onAdShow"), types(events));
        // A delta of 0 demands exactly BANNER's width; the next line does the same for its height.
        assertEquals(600f, data(events, "onRenderSuccess").getFloatValue("width"), 0f);
        assertEquals(90f, data(events, "onRenderSuccess").getFloatValue("height"), 0f);
        // The rendered ad is the host view's single child.
        assertEquals(1, adView().getChildCount());
        // An empty codeId gets past the params check and is rejected as an SDK error.
        assertSdkError(call(VIEW, method, "{codeId:''}"));
        assertParamsIsNull(call(VIEW, method, null));
    }

    @Test
    public void bannerRenders() throws Exception {
        assertExpressAdRenders("loadBannerExpressAd");
    }

    @Test
    public void interactionAdRenders() throws Exception {
        assertExpressAdRenders("loadInteractionExpressAd");
    }

    @Test
    public void feedAdRenders() throws Exception {
        assertExpressAdRenders("loadNativeExpressAd");
    }

    @Test
    public void splashShowsItsView() throws Exception {
        initSdk();
        // onAdShow comes before onIdle here, so the splash's interaction listener is set before
        // its download listener.
        assertEquals(Arrays.asList("onSplashAdLoad", "onAdShow", "onIdle"), types(call(VIEW, "loadSplashAd", "{codeId:'splash-1'}")));
        assertEquals(1, adView().getChildCount());
    }

    @Test
    public void dislikingAReasonRemovesTheAd() throws Exception {
        initSdk();
        call(VIEW, "loadBannerExpressAd", BANNER);
        ((ViewGroup) adView().getChildAt(0)).getChildAt(0).performClick();
        // The tap on the ad's close mark, the first child of the ad view, showed the dislike
        // dialog, and Robolectric keeps it as the latest dialog.
        final Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DislikeDialog && dialog.isShowing());
        // The dialog's ListView is the only child of its content frame.
        final ListView reasons = (ListView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        // Row 1 is the second of the ad's filter words.
        assertEquals("Seen too often", reasons.getAdapter().getItem(1));
        // Picking a reason closes the dialog, and the ad view is then removed from the host view.
        reasons.performItemClick(null, 1, 1);
        assertFalse(dialog.isShowing());
        assertEquals(0, adView().getChildCount());
    }

    @Test
    public void tappingAnAdDownloadsItsApp() throws Exception {
        initSdk();
        final List<JSONObject> events = call(VIEW, "loadBannerExpressAd", BANNER);
        adView().getChildAt(0).performClick();
        // subList(4, 8) skips the four load and render events; the single tap then reports the
        // whole download and install.
        assertEquals(Arrays.asList("onAdClicked", "onDownloadActive", "onDownloadFinished", "onInstalled"), types(events).subList(4, 8));
        assertEquals(new HashSet<>(Arrays.asList("totalBytes", "currBytes", "fileName", "appName")), data(events, "onDownloadActive").keySet());
        assertEquals(new HashSet<>(Arrays.asList("totalBytes", "fileName", "appName")), data(events, "onDownloadFinished").keySet());
        assertEquals(new HashSet<>(Arrays.asList("fileName", "appName")), data(events, "onInstalled").keySet());
        // A replaced ad, and the last one once the page drops the view, are destroyed: taps report nothing.
        final View first = adView().getChildAt(0);
        // This second load replaces the first ad, so a tap on the first ad's view must add nothing
        // and events must stay at 8.
        final List<JSONObject> second = call(VIEW, "loadBannerExpressAd", BANNER);
        first.performClick();
        assertEquals(8, events.size());
        ((TTAdSdkComponent) page.get(VIEW)).destroy();
        adView().getChildAt(0).performClick();
        // 4 is the load and render count alone, so the tap after destroy added nothing.
        assertEquals(4, second.size());
    }
}
