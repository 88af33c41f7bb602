/*
 * Wraps each NativeViewFactory2 builder for use inside a dialog. It builds the same view for the
 * ad, then rebinds the view's close control so that it dismisses the given dialog instead. The
 * public methods differ only in which builder they forward to, so every layout choice is made in
 * NativeViewFactory2.
 */
package com.obnorex.merge.agent.huawei.util;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;

import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.minigame.lib_huawei.R;

/**
 * The views of NativeViewFactory2 for a dialog: their close control dismisses the dialog.
 */
public class NativeViewFactory {

    public static View createVideoAdView(INativeAd nativeAd, LinearLayout parent, Dialog dialog) {
        return closing(NativeViewFactory2.createVideoAdView(nativeAd, parent), dialog);
    }

    public static View createBigImgAdView(INativeAd nativeAd, LinearLayout parent, Dialog dialog) {
        return closing(NativeViewFactory2.createBigImgAdView(nativeAd, parent), dialog);
    }

    public static View createSmallImgAdView(INativeAd nativeAd, LinearLayout parent, Dialog dialog) {
        return closing(NativeViewFactory2.createSmallImgAdView(nativeAd, parent), dialog);
    }

    public static View createThreeImgAdView(INativeAd nativeAd, LinearLayout parent, Dialog dialog) {
        return closing(NativeViewFactory2.createThreeImgAdView(nativeAd, parent), dialog);
    }

    public static View createIconAdView(INativeAd nativeAd, LinearLayout parent, Dialog dialog) {
        return closing(NativeViewFactory2.createIconAdView(nativeAd, parent), dialog);
    }

    /**
     * setOnClickListener replaces whatever the inflated layout bound to ad_close. The listener
     * keeps a reference to the dialog for as long as the view lives. The view must contain
     * ad_close, or findViewById returns null.
     */
    private static View closing(View view, final Dialog dialog) {
        view.findViewById(R.id.ad_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return view;
    }
}
