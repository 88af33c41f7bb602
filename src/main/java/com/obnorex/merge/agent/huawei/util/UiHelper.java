/*
 * Two view helpers: loadImg hands an ad image's URL to Glide, which loads it asynchronously into
 * the view, and isLandscape reads the orientation of the current configuration.
 */
package com.obnorex.merge.agent.huawei.util;

import android.content.Context;
import android.content.res.Configuration;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.huawei.openalliance.ad.inter.data.ImageInfo;

public class UiHelper {

    public static void loadImg(ImageInfo imageInfo, ImageView imageView) {
        Glide.with(imageView.getContext()).load(imageInfo.getUrl()).into(imageView);
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
