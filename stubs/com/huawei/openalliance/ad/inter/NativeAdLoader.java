// Stand-in for Huawei's ads SDK: serves the store's native ads.
package com.huawei.openalliance.ad.inter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.huawei.openalliance.ad.AdStore;
import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.inter.listeners.NativeAdListener;
import java.util.*;
import java.util.function.Consumer;
import java.util.function.IntConsumer;

public class NativeAdLoader implements INativeAdLoader {
    private final String[] adIds;
    private NativeAdListener listener;

    public NativeAdLoader(Context context, String[] adIds) {
        this.adIds = adIds;
    }

    public void setListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void enableDirectReturnVideoAd(boolean enable) {
    }

    public void loadAds(int deviceType, boolean test) {
        // Serves only what AdStore holds and fetches nothing from the ad network; deviceType and
        // test are ignored.
        load(adIds, INativeAd.class, listener::onAdsLoaded, listener::onAdFailed);
    }

    // Posts the store's ads of the given type per id, or NO_FILL when no id has any.
    static <T> void load(String[] adIds, Class<T> type, Consumer<Map<String, List<T>>> loaded, IntConsumer failed) {
        Map<String, List<T>> map = new HashMap<>();
        for (String id : adIds) {
            List<T> ads = new ArrayList<>();
            for (Object o : AdStore.get(id)) {
                if (type.isInstance(o)) {
                    ads.add(type.cast(o));
                }
            }
            if (!ads.isEmpty()) {
                map.put(id, ads);
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (map.isEmpty()) {
                failed.accept(AdStore.NO_FILL);
            } else {
                loaded.accept(map);
            }
        });
    }
}
