// Stand-in for Huawei's ads SDK: banner ad view.
package com.huawei.openalliance.ad.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import com.huawei.openalliance.ad.AdStore;
import com.huawei.openalliance.ad.inter.data.BannerSize;
import com.huawei.openalliance.ad.inter.listeners.BannerAdListener;

public class PPSBannerView extends FrameLayout {
    private String adId;
    private BannerAdListener listener;

    public PPSBannerView(Context context) {
        super(context);
    }

    public PPSBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBannerRefresh(long refresh) {
    }

    public void setBannerSize(BannerSize size) {
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    /**
     * Shows no ad, only loaded or NO_FILL from AdStore; the refresh and size settings above have
     * no effect.
     */
    public void loadAd() {
        boolean has = !AdStore.get(adId).isEmpty();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (has) {
                listener.onAdLoaded();
            } else {
                listener.onAdFailedToLoad(AdStore.NO_FILL);
            }
        });
    }
}
