// Stand-in for Huawei's ads SDK: a reward ad a run or test puts in the store.
package com.huawei.openalliance.ad.inter.data;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import com.huawei.openalliance.ad.inter.listeners.IRewardAdStatusListener;

public class RewardAd implements IRewardAd {
    private final boolean watchedToEnd;
    private boolean shown;

    public RewardAd(boolean watchedToEnd) {
        this.watchedToEnd = watchedToEnd;
    }

    public boolean isValid() {
        return !shown;
    }

    public void show(Activity activity, IRewardAdStatusListener listener) {
        shown = true;
        // No video plays: the callbacks are posted at once, with completion and reward only when
        // watchedToEnd.
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onAdShown();
            if (watchedToEnd) {
                listener.onAdCompleted();
                listener.onRewarded();
            }
            listener.onAdClosed();
        });
    }
}
