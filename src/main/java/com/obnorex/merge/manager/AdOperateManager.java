/*
 * Keeps in-memory counters, one per kind and ad sid, in a single shared instance, and logs each
 * increment. Nothing is persisted, so the counts start again with each process.
 */
package com.obnorex.merge.manager;

import com.obnorex.merge.util.LogInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts ad requests, fills, shows and clicks per ad sid, and logs each new count.
 */
public class AdOperateManager {
    private static final AdOperateManager INSTANCE = new AdOperateManager();

    private final Map<String, Integer> counts = new HashMap<>();

    public static AdOperateManager getInstance() {
        return INSTANCE;
    }

    public void countRequest(String adSid) {
        count("request", "", adSid);
    }

    public void countFill(String adSid) {
        count("fill", "", adSid);
    }

    public void countShow(String positionName, String adSid) {
        count("show", positionName, adSid);
    }

    public void countClick(String positionName, String adSid) {
        count("click", positionName, adSid);
    }

    private synchronized void count(String kind, String positionName, String adSid) {
        // positionName is logged but is not part of the key, so shows of one sid at two positions
        // add to the same count. Example: two countShow calls for sid S log "count show S pos: 1",
        // then "...: 2".
        String key = kind + " " + adSid;
        Integer old = counts.get(key);
        int n = old == null ? 1 : old + 1;
        counts.put(key, n);
        LogInfo.info("count " + key + " " + positionName + ": " + n);
    }
}
