// Stand-in for Huawei's ads SDK: serves the store's reward ads.
package com.huawei.openalliance.ad.inter;

import android.content.Context;
import com.huawei.openalliance.ad.inter.data.IRewardAd;
import com.huawei.openalliance.ad.inter.listeners.RewardAdListener;

public class RewardAdLoader {
    private final String[] adIds;
    private RewardAdListener listener;

    public RewardAdLoader(Context context, String[] adIds) {
        this.adIds = adIds;
    }

    public void setListener(RewardAdListener listener) {
        this.listener = listener;
    }

    public void loadAds(int deviceType, boolean test) {
        // Takes only IRewardAd entries from AdStore, and deviceType and test are ignored.
        NativeAdLoader.load(adIds, IRewardAd.class, listener::onAdsLoaded, listener::onAdFailed);
    }
}
