// Stand-in for Huawei's ads SDK: a reward ad.
package com.huawei.openalliance.ad.inter.data;

import android.app.Activity;
import com.huawei.openalliance.ad.inter.listeners.IRewardAdStatusListener;

public interface IRewardAd {
    boolean isValid();

    void show(Activity activity, IRewardAdStatusListener listener);
}
