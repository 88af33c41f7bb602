// Stand-in for Huawei's ads SDK: splash availability.
package com.huawei.openalliance.ad.inter;

import android.content.Context;
import com.huawei.openalliance.ad.AdStore;
import com.huawei.openalliance.ad.beans.parameter.AdSlotParam;

public class HiAdSplash {
    public static HiAdSplash getInstance(Context context) {
        return new HiAdSplash();
    }

    public void setSloganDefTime(int ms) {
    }

    /**
     * True if AdStore has an ad under any id.
     */
    public boolean isAvailable(AdSlotParam param) {
        for (String id : param.getAdIds()) {
            if (!AdStore.get(id).isEmpty()) {
                return true;
            }
        }
        return false;
    }
}
