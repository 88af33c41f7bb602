// Stand-in for Huawei's ads SDK: the ads a run or test puts up, per ad id.
package com.huawei.openalliance.ad;

import java.util.*;

public final class AdStore {
    public static final int NO_FILL = 204;
    private static final Map<String, List<Object>> ADS = new HashMap<>();

    public static void put(String adId, Object... ads) {
        ADS.computeIfAbsent(adId, k -> new ArrayList<>()).addAll(Arrays.asList(ads));
    }

    public static void clear() {
        ADS.clear();
    }

    public static List<Object> get(String adId) {
        return new ArrayList<>(ADS.getOrDefault(adId, new ArrayList<>()));
    }
}
