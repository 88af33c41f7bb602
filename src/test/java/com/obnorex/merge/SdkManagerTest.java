/*
 * Runs the ad layer under Robolectric with the default ad config. AdStore entries keyed by unit id
 * supply the ads that the agents load. Each test first clears the store, grants the phone-state
 * permission and sets up UnityPlayerActivity, whose setup initialises the ads. The tests then make
 * the game's calls on the activity and check the results through started intents, views and the
 * log lines that TestSupport collects, with idle letting pending work run before each check.
 */
package com.obnorex.merge;

import static com.pridavel.game.tkyq.TestSupport.count;
import static com.pridavel.game.tkyq.TestSupport.idle;
import static com.pridavel.game.tkyq.TestSupport.lastStarted;
import static com.pridavel.game.tkyq.TestSupport.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.huawei.openalliance.ad.AdStore;
import com.huawei.openalliance.ad.inter.data.NativeAd;
import com.huawei.openalliance.ad.inter.data.RewardAd;
import com.minigame.lib_huawei.R;
import com.obnorex.merge.agent.AgentBridge;
import com.obnorex.merge.agent.huawei.activityh.NativeInterstitialActivity;
import com.obnorex.merge.agent.huawei.activityh.SplashActivity;
import com.pridavel.game.tkyq.UnityPlayerActivity;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The ads as the game reaches them, with the default ad config.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkManagerTest {

    private UnityPlayerActivity activity;

    @Before
    public void start() {
        // Cleared so that entries left by an earlier test are not found.
        AdStore.clear();
        // Granted before setup because PermissionUtil.PERMISSIONS lists this permission as needed
        // before ads show.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    }

    @Test
    public void aRewardVideoCompletesInUnityOnlyWhenRewarded() {
        // The first show uses a RewardAd built with false and must send nothing to Unity. The
        // second, built with true, must send exactly one completion call.
        AdStore.put("YOUR_RVIDEO_ID", new RewardAd(false));
        activity.showRwAd("reward");
        idle(0);
        assertTrue(logs("Unity").isEmpty());
        // Cleared before the second ad, so the unrewarded one cannot be served again.
        AdStore.clear();
        AdStore.put("YOUR_RVIDEO_ID", new RewardAd(true));
        activity.showRwAd("reward");
        idle(0);
        assertEquals(Collections.singletonList("AndroidHelper.AdCompleteCallback(1)"), logs("Unity"));
    }

    @Test
    public void anInterstitialOpensTheNativeInterstitialActivity() {
        // No AdStore entry is needed here: the interstitial starts NativeInterstitialActivity and
        // passes the native interstitial unit id as pos_id.
        activity.showIntAd("interstitial");
        Intent started = lastStarted();
        assertEquals(NativeInterstitialActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("YOUR_NATIVE_INTERSTITIAL_ID", started.getStringExtra("pos_id"));
    }

    @Test
    public void aBannerGoesOnTheUnityViewAndAFailingNativeBannerFallsBackToThePpsBanner() {
        // Only a native ad is stored, so the native banner's root layout appears and the plain
        // banner view does not.
        AdStore.put("YOUR_NATIVE_BANNER_ID", new NativeAd(3, "title", "ad", "file:///ad.png"));
        activity.showBanner();
        idle(0);
        assertNotNull(activity.findViewById(R.id.ad_root_layout));
        assertNull(activity.findViewById(R.id.banner_view));
        // After idle(30), the merge log must hold exactly two addBannerAdView lines.
        idle(30);
        assertEquals(2, count("merge", "addBannerAdView"));

        // The second pass stores only the plain banner id. Its banner view must appear, and its
        // sid must log exactly one request and one fill.
        AdStore.clear();
        AdStore.put("YOUR_BANNER_ID", "banner");
        activity.showBanner();
        idle(0);
        assertNotNull(activity.findViewById(R.id.banner_view));
        assertEquals(1, count("merge", "count request YOUR_BANNER_SID"));
        assertEquals(1, count("merge", "count fill YOUR_BANNER_SID"));
    }

    /**
     * Shows a banner first, then checks that the later interstitial and reward video each carry
     * their own unit's sid rather than the banner's.
     */
    @Test
    public void aShownBannerLeavesTheInterstitialAndTheRewardVideoTheirOwnSids() {
        AdStore.put("YOUR_BANNER_ID", "banner");
        activity.showBanner();
        idle(0);
        activity.showIntAd("interstitial");
        assertEquals("YOUR_NATIVE_INTERSTITIAL_SID", lastStarted().getStringExtra("adSid"));
        AdStore.put("YOUR_RVIDEO_ID", new RewardAd(true));
        activity.showRwAd("reward");
        idle(0);
        // One counted show for the reward video sid means the video ran with its own unit config.
        assertEquals(1, count("merge", "count show YOUR_RVIDEO_SID"));
    }

    @Test
    public void firstInitStoresTheDefaultConfigWhoseSplashUnitTheSplashShows() {
        // setup() has already run init, which stored the default config, so the splash unit id
        // must be in preferences.
        SharedPreferences preferences = activity.getSharedPreferences(SplashActivity.AD_INFO_FILE, Context.MODE_PRIVATE);
        assertTrue(preferences.getString("AdDataSource", "").contains("YOUR_SPLASH_ID"));
        AdStore.put("YOUR_SPLASH_ID", "splash");
        // Setting up SplashActivity reads the stored config. One fill for the splash sid shows
        // that its unit loaded, and after idle(3) the game activity must be the last one started.
        Robolectric.buildActivity(SplashActivity.class).setup();
        idle(0);
        assertEquals(1, count("merge", "count fill YOUR_SPLASH_SID"));
        idle(3);
        assertEquals(UnityPlayerActivity.class.getName(), lastStarted().getComponent().getClassName());
    }

    @Test
    public void withNoAgentReadyTheShowFails() {
        // Overwrites the stored config before the second init reads it. Its only supplier has a
        // type with no agent, so no units are built.
        activity.getSharedPreferences(SplashActivity.AD_INFO_FILE, Context.MODE_PRIVATE).edit().putString("AdDataSource",
                "{\"code\":200,\"biz\":{\"suppliers\":[{\"type\":\"other\",\"units\":[{\"unitType\":\"Interstitial\",\"unitId\":\"x\"}]}]}}")
                .commit();
        SdkManager.init(activity, "app", "channel");
        final String[] failure = new String[1];
        SdkManager.showInterstitial("interstitial", new InterstitialCallback() {
            public void onAdClosed() {
            }

            public void onAdShow() {
            }

            public void onAdClicked() {
            }

            public void onFail(String message) {
                failure[0] = message;
            }
        });
        // With no units, onFail runs inside showInterstitial, so failure is set by the time the
        // call returns.
        assertNotNull(failure[0]);
        assertFalse(activity.isRewardVideoReady());
        assertEquals(1, count("merge", "no agent for supplier:other"));
    }

    @Test
    public void anAgentTriedInARoundIsSkippedUntilTheRoundEnds() {
        // Example: the only ready RVideo agent is marked tried by the first nextAgent. The second
        // call finds no untried agent and returns null, and adClose clears the mark so the third
        // call gets it again.
        assertTrue(activity.isRewardVideoReady());
        assertNotNull(AgentBridge.nextAgent("RVideo"));
        assertNull(AgentBridge.nextAgent("RVideo"));
        AgentBridge.adClose("RVideo");
        assertNotNull(AgentBridge.nextAgent("RVideo"));
    }
}
