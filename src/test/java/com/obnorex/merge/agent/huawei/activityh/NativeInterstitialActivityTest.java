/*
 * Drives the native interstitial the way CacheHuaweiNativeUtil launches it. The helper puts a
 * NativeAd into AdStore under code id "native1" and has the agent cache it with slot id "sid1". It
 * then asks the agent to show it and builds the activity from the intent the agent started. The
 * checks read the views in native_ad_container, the "merge" log lines that count requests, fills
 * and shows for sid1, and the closed flag set by the callback.
 */
package com.obnorex.merge.agent.huawei.activityh;

import static com.pridavel.game.tkyq.TestSupport.count;
import static com.pridavel.game.tkyq.TestSupport.idle;
import static com.pridavel.game.tkyq.TestSupport.lastStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.openalliance.ad.AdStore;
import com.huawei.openalliance.ad.inter.data.NativeAd;
import com.minigame.lib_huawei.R;
import com.obnorex.merge.InterstitialCallback;
import com.obnorex.merge.agent.huawei.CacheHuaweiNativeUtil;
import com.obnorex.merge.util.SdkInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The native interstitial as CacheHuaweiNativeUtil opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeInterstitialActivityTest {

    /**
     * Set only by onAdClosed of the callback that show passes in; JUnit builds a new test instance
     * for each test method, so it starts false in every test.
     */
    private boolean closed;

    @Before
    public void start() {
        // A set-up host activity is registered with SdkInfo before each test, so it is in place
        // before show calls into the agent.
        SdkInfo.setActivity(Robolectric.buildActivity(Activity.class).setup().get());
    }

    private ActivityController<NativeInterstitialActivity> show(NativeAd ad) throws Exception {
        // Clearing first matters because the creative-type test calls show many times; without it
        // the ad from the previous round would still be stored under "native1".
        AdStore.clear();
        AdStore.put("native1", ad);
        CacheHuaweiNativeUtil agent = new CacheHuaweiNativeUtil();
        agent.cacheInterstitialAd(new JSONObject("{\"codeId\":\"native1\",\"adSid\":\"sid1\"}"));
        agent.showInterstitial("interstitial", new InterstitialCallback() {
            public void onAdClosed() {
                closed = true;
            }

            public void onAdShow() {
            }

            public void onAdClicked() {
            }

            public void onFail(String message) {
            }
        });
        // lastStarted pops the intent the agent just started, so the activity is built with
        // whatever extras the agent put on it.
        ActivityController<NativeInterstitialActivity> controller =
                Robolectric.buildActivity(NativeInterstitialActivity.class, lastStarted()).setup();
        // A zero-second idle runs tasks already posted to the main looper without moving the
        // clock, so work posted during setup has run before the caller inspects the views.
        idle(0);
        return controller;
    }

    @Test
    public void eachCreativeTypeShowsItsViewAndCountsTheShow() throws Exception {
        // Every value but the last comes with its partner plus 100. The final 5 is the one type
        // expected to add no view and no show.
        int[] types = {6, 106, 3, 103, 7, 107, 8, 108, 10, 110, 5};
        for (int i = 0; i < types.length; i++) {
            LinearLayout container = (LinearLayout) show(new NativeAd(types[i], "title", "ad",
                    "file:///1.png", "file:///2.png", "file:///3.png")).get().findViewById(R.id.native_ad_container);
            // Only the last index counts as unknown, so i == 10 (type 5) expects an empty
            // container.
            boolean known = i < types.length - 1;
            assertEquals(known ? 1 : 0, container.getChildCount());
            // Show counts add up across rounds because the log is not cleared inside one test. At
            // i = 2 (type 3), three known shows have been logged, so the expected count is 3. At i
            // = 10 (type 5), the count stays at 10.
            assertEquals(i + (known ? 1 : 0), count("merge", "count show sid1"));
            if (known) {
                assertEquals("title", ((TextView) container.findViewById(R.id.ad_title)).getText().toString());
                // A layout without ad_image3 counts as GONE. Only 8 and 108, where types[i] % 100
                // == 8, must have that image visible.
                assertEquals(types[i] % 100 == 8 ? View.VISIBLE : View.GONE,
                        container.findViewById(R.id.ad_image3) == null ? View.GONE
                                : container.findViewById(R.id.ad_image3).getVisibility());
            }
        }
    }

    @Test
    public void comingBackAfterAClickClosesIt() throws Exception {
        ActivityController<NativeInterstitialActivity> controller = show(new NativeAd(3, "title", "ad", "file:///1.png"));
        LinearLayout container = (LinearLayout) controller.get().findViewById(R.id.native_ad_container);
        // Clicking the creative alone must leave the activity open.
        container.getChildAt(0).performClick();
        assertFalse(controller.get().isFinishing());
        // A pause followed by a resume stands for coming back from wherever the click led. Only
        // then must it finish, call onAdClosed and log one adClose line.
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());
        assertTrue(closed);
        assertEquals(1, count("merge", "adClose:Interstitial"));
    }

    @Test
    public void anAdWithoutImagesFinishesWithNoFill() throws Exception {
        // Without any image URL the activity finishes at once. The request is still logged, but no
        // fill is.
        assertTrue(show(new NativeAd(3, "title", "ad")).get().isFinishing());
        assertEquals(1, count("merge", "count request sid1"));
        assertEquals(0, count("merge", "count fill sid1"));
    }
}
