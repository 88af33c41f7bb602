package com.obnorex.merge.util;

import android.app.Activity;

/**
 * The activity that the ad code works in.
 */
public class SdkInfo {
    private static Activity sActivity;

    public static void setActivity(Activity activity) {
        sActivity = activity;
    }

    public static Activity getActivity() {
        return sActivity;
    }
}
