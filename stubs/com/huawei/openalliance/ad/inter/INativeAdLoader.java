// Stand-in for Huawei's ads SDK: native ad loader.
package com.huawei.openalliance.ad.inter;

import com.huawei.openalliance.ad.inter.listeners.NativeAdListener;

public interface INativeAdLoader {
    void setListener(NativeAdListener listener);

    void enableDirectReturnVideoAd(boolean enable);

    void loadAds(int deviceType, boolean test);
}
