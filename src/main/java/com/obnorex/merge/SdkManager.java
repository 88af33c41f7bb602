/*
 * Gives the game its ad calls. init records the activity, takes the ad config stored in
 * preferences or else the bundled raw resource, and hands it to AgentBridge, which builds the
 * agents and starts caching. Each show call first starts a new round for its unit type, so every
 * agent of that type may be tried again, and then takes the first agent with a ready ad. When none
 * is ready, reward videos and interstitials report it through the callback's onFail. Before init,
 * AgentBridge holds no units, so every show finds no agent.
 */
package com.obnorex.merge;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.obnorex.merge.agent.AgentBridge;
import com.obnorex.merge.agent.CacheAdUtil;
import com.obnorex.merge.agent.huawei.activityh.SplashActivity;
import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.util.SdkInfo;
import com.pridavel.game.tkyq.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * The game's entry to the ads: init once the game activity is up, then show ads by unit type.
 */
public class SdkManager {

    /**
     * Builds the agents from the stored ad config, or from the default one, which is then stored
     * so that the next splash reads it, and has them cache ads.
     */
    public static void init(Activity activity, String appid, String channel) {
        LogInfo.info("init appid:" + appid + ", channel:" + channel);
        SdkInfo.setActivity(activity);
        SharedPreferences preferences = activity.getSharedPreferences(SplashActivity.AD_INFO_FILE, Context.MODE_PRIVATE);
        String adDataSource = preferences.getString("AdDataSource", "");
        // An empty or missing stored value falls back to the bundled config. If the resource can't
        // be read, "" is stored and AgentBridge.init then logs the config as not usable, leaving
        // no units.
        if (TextUtils.isEmpty(adDataSource)) {
            adDataSource = readDefaultConfig(activity);
            preferences.edit().putString("AdDataSource", adDataSource).apply();
        }
        AgentBridge.init(adDataSource);
        AgentBridge.cacheAd();
    }

    private static String readDefaultConfig(Context context) {
        try (InputStream in = context.getResources().openRawResource(R.raw.ad_config)) {
            // The \A delimiter matches only at the start of the input, so next() returns the whole
            // resource as a single token.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } catch (IOException e) {
            LogInfo.error("default ad config not readable:" + e);
            return "";
        }
    }

    public static boolean isRewardVideoReady() {
        return AgentBridge.hasCache("RVideo");
    }

    public static void showRewardVideo(String positionName, RewardVideoCallback callback) {
        // Clearing the tried marks first lets an agent that was skipped or shown in an earlier
        // show be picked again.
        AgentBridge.newRound("RVideo");
        CacheAdUtil agent = AgentBridge.nextAgent("RVideo");
        if (agent == null) {
            callback.onFail("no reward video ready");
            return;
        }
        agent.showRewardVideo(positionName, callback);
    }

    public static void showInterstitial(String positionName, InterstitialCallback callback) {
        AgentBridge.newRound("Interstitial");
        CacheAdUtil agent = AgentBridge.nextAgent("Interstitial");
        if (agent == null) {
            callback.onFail("no interstitial ready");
            return;
        }
        agent.showInterstitial(positionName, callback);
    }

    /**
     * Unlike the other shows, a banner reports no failure to the caller; AgentBridge only logs
     * when no banner agent is left.
     */
    public static void showBanner(String positionName, ViewGroup parent) {
        AgentBridge.newRound("Banner");
        AgentBridge.showBanner(positionName, parent);
    }
}
