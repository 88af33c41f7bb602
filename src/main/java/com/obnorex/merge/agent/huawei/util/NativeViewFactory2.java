/*
 * Builds PPS native ad views from two layouts, a column and a row. Each view is registered with
 * its INativeAd, given the ad's title, and has up to a given number of image slots filled. Video,
 * big-image and three-image ads use the column layout; small-image and icon ads use the row
 * layout. Images load through UiHelper, and only the slots that receive an image are made visible.
 */
package com.obnorex.merge.agent.huawei.util;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.openalliance.ad.inter.data.ImageInfo;
import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.views.PPSNativeView;
import com.minigame.lib_huawei.R;

import java.util.List;

/**
 * Native ad views for an activity: their close control calls the activity's close(View).
 */
public class NativeViewFactory2 {

    /**
     * Image slots in fill order. The callers pass an imageCount of 1 or 3, so indexes stay within
     * these three.
     */
    private static final int[] IMAGE_IDS = {R.id.ad_image1, R.id.ad_image2, R.id.ad_image3};

    /**
     * Shows the video's cover image.
     */
    public static View createVideoAdView(INativeAd nativeAd, LinearLayout parent) {
        return createAdView(nativeAd, parent, R.layout.ad_native_column, 1);
    }

    public static View createBigImgAdView(INativeAd nativeAd, LinearLayout parent) {
        return createAdView(nativeAd, parent, R.layout.ad_native_column, 1);
    }

    public static View createSmallImgAdView(INativeAd nativeAd, LinearLayout parent) {
        return createAdView(nativeAd, parent, R.layout.ad_native_row, 1);
    }

    public static View createThreeImgAdView(INativeAd nativeAd, LinearLayout parent) {
        return createAdView(nativeAd, parent, R.layout.ad_native_column, 3);
    }

    public static View createIconAdView(INativeAd nativeAd, LinearLayout parent) {
        return createAdView(nativeAd, parent, R.layout.ad_native_row, 1);
    }

    private static View createAdView(INativeAd nativeAd, LinearLayout parent, int layoutId, int imageCount) {
        // Inflated without attaching to parent, which supplies only the context and layout params;
        // the caller adds the view. The layout's root must be a PPSNativeView, or the cast throws.
        PPSNativeView nativeView = (PPSNativeView) LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        nativeView.register(nativeAd);
        ((TextView) nativeView.findViewById(R.id.ad_title)).setText(nativeAd.getTitle());
        List<ImageInfo> imageInfos = nativeAd.getImageInfos();
        // Example: a three-image ad with two ImageInfos shows ad_image1 and ad_image2, while
        // ad_image3 keeps the visibility the layout gave it.
        for (int i = 0; i < imageCount && i < imageInfos.size(); i++) {
            ImageView imageView = nativeView.findViewById(IMAGE_IDS[i]);
            imageView.setVisibility(View.VISIBLE);
            UiHelper.loadImg(imageInfos.get(i), imageView);
        }
        return nativeView;
    }
}
