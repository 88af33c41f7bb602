/*
 * Holds one lazily created instance per process that wraps the default SharedPreferences.
 * getInstance is synchronized, so concurrent first calls still create only one.
 */
package com.obnorex.merge.agent.huawei.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The one instance over the app's SharedPreferences.
 */
public class SharedInfoService {
    private static SharedInfoService sInstance;

    private final SharedPreferences mPreferences;

    private SharedInfoService(Context context) {
        // The application context is used rather than the caller's, so an activity passed in is
        // not held by the static instance.
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static synchronized SharedInfoService getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SharedInfoService(context);
        }
        return sInstance;
    }
}
