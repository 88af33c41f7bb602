// Stand-in for Huawei's ads SDK: view a native ad is shown in.
package com.huawei.openalliance.ad.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.inter.data.NativeAd;

public class PPSNativeView extends LinearLayout {
    private INativeAd ad;

    public PPSNativeView(Context context) {
        super(context);
    }

    public PPSNativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void register(INativeAd ad) {
        this.ad = ad;
        // A click only marks a NativeAd clicked; no landing page or download opens, unlike the
        // SDK.
        setOnClickListener(v -> {
            if (ad instanceof NativeAd) {
                ((NativeAd) ad).markClicked();
            }
        });
    }
}
