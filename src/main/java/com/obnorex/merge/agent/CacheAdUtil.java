/*
 * Defines what AgentBridge needs from a supplier's agent: two flags it reads and sets to track
 * pending caches and show rounds, a cache check and a cache request per ad kind, and the show
 * calls. Cache requests get a config without positionName. Banner and splash shows get one that
 * includes it, while reward video and interstitial shows get the position name directly.
 */
package com.obnorex.merge.agent;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obnorex.merge.InterstitialCallback;
import com.obnorex.merge.MessageCallback;
import com.obnorex.merge.RewardVideoCallback;

import org.json.JSONObject;

/**
 * One supplier's ad agent. AgentBridge hands each call the config of the unit it serves:
 * {"codeId": unitId, "adSid": adSid, "positionName": ...}.
 */
public interface CacheAdUtil {
    /**
     * Set by AgentBridge just before a cache request; cleared through resetTryCache.
     */
    boolean getTryCache();

    void setTryCache(boolean tryCache);

    /**
     * Set when AgentBridge picks this agent in a round; cleared by newRound, adClose and
     * resetTryShow.
     */
    boolean getTryShow();

    void setTryShow(boolean tryShow);

    void init(JSONObject config);

    boolean hasRewardVideoCache();

    void showRewardVideo(String positionName, RewardVideoCallback callback);

    void cacheRewardVideo(JSONObject config);

    boolean hasBannerCache();

    void cacheBanner(JSONObject config);

    void destroyBanner();

    boolean hasInterstitialCache();

    void cacheInterstitialAd(JSONObject config);

    void showInterstitial(String positionName, InterstitialCallback callback);

    void showBanner(JSONObject config, ViewGroup frameLayout, FrameLayout container);

    void showSplash(JSONObject config);

    boolean hasMessageCache();

    void cacheMessageAd(JSONObject config);

    void showMessageAd(JSONObject config, FrameLayout adContainer, MessageCallback messageCallback);

    void destroyMessageAd();
}
