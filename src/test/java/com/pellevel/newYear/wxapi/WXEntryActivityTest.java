/*
 * Builds WXEntryActivity under Robolectric from an explicit intent naming it, runs it through
 * setup (create, start and resume), and checks that it is already finishing.
 */
package com.pellevel.newYear.wxapi;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void weChatCallbackOpensAndFinishes() {
        final Intent intent = new Intent().setClassName("com.pellevel.newYear", WXEntryActivity.class.getName());
        final Activity activity = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
    }
}
