/*
 * Turns the ad config JSON into per-unit-type lists of units, each pairing a supplier agent with a
 * unit id and an ad sid, and routes cache and show requests to them. Two flags on each agent steer
 * the flow: tryCache stops a second cache request while one is pending, and tryShow marks the
 * agent as tried in the current round. Both flags live on the agent, which all unit types of its
 * supplier share, so a new round for one type also clears that agent's mark for the others. All
 * state is static, and init clears the units, so a second init replaces them.
 */
package com.obnorex.merge.agent;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obnorex.merge.agent.huawei.CacheHuaweiNativeUtil;
import com.obnorex.merge.agent.huawei.CacheHuaweiUtil;
import com.obnorex.merge.util.LogInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the agents of the ad config per unit type (Splash, RVideo, Interstitial, Banner), in the
 * config's order, and picks the one that caches or shows next. An agent tried in a round is
 * skipped until the round ends.
 */
public class AgentBridge {

    /**
     * Splash is left out, so cacheAd() never asks for a splash cache.
     */
    private static final String[] CACHED_UNIT_TYPES = {"RVideo", "Interstitial", "Banner"};

    /**
     * Keyed by the config's unitType string. Each list keeps config order: suppliers in order,
     * then each supplier's units in order.
     */
    private static final Map<String, List<Unit>> sUnits = new HashMap<>();

    /**
     * One container shared by every banner show; it is replaced only when the parent changes.
     */
    private static FrameLayout sBannerContainer;

    /**
     * type is the supplier type from the config, and find matches on it.
     */
    private static class Unit {
        final String type;
        final CacheAdUtil agent;
        final String unitId;
        final String adSid;

        Unit(String type, CacheAdUtil agent, String unitId, String adSid) {
            this.type = type;
            this.agent = agent;
            this.unitId = unitId;
            this.adSid = adSid;
        }

        /**
         * A null positionName is left out, so cache requests carry only codeId and adSid. Fields
         * missing from the config arrive as empty strings, because init reads them with optString.
         */
        JSONObject config(String positionName) {
            Map<String, String> config = new HashMap<>();
            config.put("codeId", unitId);
            config.put("adSid", adSid);
            if (positionName != null) {
                config.put("positionName", positionName);
            }
            return new JSONObject(config);
        }
    }

    /**
     * Builds one agent per supplier of the config ("huawei": CacheHuaweiUtil, "huaweiNative":
     * CacheHuaweiNativeUtil); other suppliers are skipped.
     */
    public static void init(String adDataSource) {
        sUnits.clear();
        try {
            JSONObject jsonObject = new JSONObject(adDataSource);
            JSONObject biz = jsonObject.optJSONObject("biz");
            // A config with no code gives optInt 0, so it is rejected here. Because the units were
            // cleared above, this leaves no units.
            if (jsonObject.optInt("code") != 200 || biz == null) {
                LogInfo.error("ad config not usable:" + adDataSource);
                return;
            }
            JSONArray suppliers = biz.optJSONArray("suppliers");
            // A missing suppliers array ends the loop at once, leaving no units, so every show
            // finds no agent.
            for (int i = 0; suppliers != null && i < suppliers.length(); i++) {
                JSONObject item = suppliers.getJSONObject(i);
                String type = item.optString("type");
                CacheAdUtil agent;
                if ("huawei".equals(type)) {
                    agent = new CacheHuaweiUtil();
                } else if ("huaweiNative".equals(type)) {
                    agent = new CacheHuaweiNativeUtil();
                } else {
                    LogInfo.error("no agent for supplier:" + type);
                    continue;
                }
                // The agent receives the whole supplier item. Every unit added below shares this
                // one agent and its flags.
                agent.init(item);
                JSONArray units = item.optJSONArray("units");
                for (int j = 0; units != null && j < units.length(); j++) {
                    // getJSONObject throws on an entry that is not an object. The catch then ends
                    // init, but the units added so far stay.
                    JSONObject unit = units.getJSONObject(j);
                    unitsOf(unit.optString("unitType")).add(new Unit(type, agent,
                            unit.optString("unitId"), unit.optString("adSid")));
                }
            }
        } catch (JSONException e) {
            LogInfo.error("ad config not usable:" + e);
        }
    }

    /**
     * An unknown type gets a new empty list, which is stored, so callers never see null.
     */
    private static List<Unit> unitsOf(String unitType) {
        List<Unit> units = sUnits.get(unitType);
        if (units == null) {
            units = new ArrayList<>();
            sUnits.put(unitType, units);
        }
        return units;
    }

    /**
     * Returns the supplier's first unit of this type. A second unit of the same supplier and type
     * is never reached here.
     */
    private static Unit find(String type, String unitType) {
        for (Unit unit : unitsOf(unitType)) {
            if (unit.type.equals(type)) {
                return unit;
            }
        }
        return null;
    }

    /**
     * Types without a cache check, such as Splash, count as always ready.
     */
    private static boolean hasCache(String unitType, CacheAdUtil agent) {
        switch (unitType) {
            case "RVideo":
                return agent.hasRewardVideoCache();
            case "Interstitial":
                return agent.hasInterstitialCache();
            case "Banner":
                return agent.hasBannerCache();
            default:
                return true;
        }
    }

    /**
     * Whether an agent of this unit type has an ad ready.
     */
    public static boolean hasCache(String unitType) {
        for (Unit unit : unitsOf(unitType)) {
            if (hasCache(unitType, unit.agent)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Asks every reward video, interstitial and banner agent without a cache to cache one.
     */
    public static void cacheAd() {
        for (String unitType : CACHED_UNIT_TYPES) {
            for (Unit unit : unitsOf(unitType)) {
                cache(unitType, unit);
            }
        }
    }

    public static void cacheAd(String type, String unitType) {
        Unit unit = find(type, unitType);
        if (unit != null) {
            cache(unitType, unit);
        }
    }

    private static void cache(String unitType, Unit unit) {
        CacheAdUtil agent = unit.agent;
        // tryCache stays set until resetTryCache or the agent clears it. Until then, no new
        // request goes to that agent, even if the last one failed.
        if (hasCache(unitType, agent) || agent.getTryCache()) {
            return;
        }
        agent.setTryCache(true);
        if ("RVideo".equals(unitType)) {
            agent.cacheRewardVideo(unit.config(null));
        } else if ("Interstitial".equals(unitType)) {
            agent.cacheInterstitialAd(unit.config(null));
        } else {
            agent.cacheBanner(unit.config(null));
        }
    }

    public static void resetTryCache(String type, String unitType) {
        Unit unit = find(type, unitType);
        if (unit != null) {
            unit.agent.setTryCache(false);
        }
    }

    public static void resetTryShow(String type, String unitType) {
        Unit unit = find(type, unitType);
        if (unit != null) {
            unit.agent.setTryShow(false);
        }
    }

    /**
     * Starts a new round for the unit type: each of its agents may be tried again.
     */
    public static void newRound(String unitType) {
        for (Unit unit : unitsOf(unitType)) {
            unit.agent.setTryShow(false);
        }
    }

    /**
     * Closing an ad ends the round, so the next show may try every agent again, including the one
     * just shown.
     */
    public static void adClose(String unitType) {
        newRound(unitType);
        LogInfo.info("adClose:" + unitType);
    }

    /**
     * The next agent of the unit type not tried in this round that has an ad ready, now marked
     * tried; null when there is none.
     */
    private static Unit next(String unitType) {
        // Example: RVideo units A then B, both cached. The first call marks A and returns it, the
        // second returns B, and the third returns null until newRound clears the marks.
        for (Unit unit : unitsOf(unitType)) {
            if (!unit.agent.getTryShow() && hasCache(unitType, unit.agent)) {
                unit.agent.setTryShow(true);
                return unit;
            }
        }
        return null;
    }

    public static CacheAdUtil nextAgent(String unitType) {
        Unit unit = next(unitType);
        return unit == null ? null : unit.agent;
    }

    /**
     * Shows the next banner agent's banner in one container at the bottom of parent. A failing
     * banner agent calls this again for the next one.
     */
    public static void showBanner(String positionName, ViewGroup parent) {
        Unit unit = next("Banner");
        if (unit == null) {
            LogInfo.error("no banner agent left for:" + positionName);
            return;
        }
        // A container is made on first use or when parent changes. It is added at the bottom, full
        // width and wrapping its height.
        if (sBannerContainer == null || sBannerContainer.getParent() != parent) {
            sBannerContainer = new FrameLayout(parent.getContext());
            parent.addView(sBannerContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        unit.agent.showBanner(unit.config(positionName), parent, sBannerContainer);
    }

    /**
     * Starts no round of its own, and Splash units always count as ready, so each splash unit is
     * tried once until something clears its mark.
     */
    public static void showSplash(String positionName) {
        Unit unit = next("Splash");
        if (unit == null) {
            LogInfo.info("no splash agent left for:" + positionName);
            return;
        }
        unit.agent.showSplash(unit.config(positionName));
    }
}
