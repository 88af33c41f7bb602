/*
 * Picks the splash ad unit, shows a splash ad, then starts UnityPlayerActivity. On API 23 and
 * above, onCreate first asks for READ_PHONE_STATE. Whether or not it is granted, initSdk stores
 * this activity in SdkInfo, replaces the default unit id and adSid with the "Splash" unit from
 * JSON cached in shared preferences, and calls loadAd. loadAd leaves early for ProtocolActivity or
 * the game in some cases; otherwise it loads the ad into a PPSSplashView and arms a 10-second
 * timeout. The timeout, ad dismissal, multi-window mode and onRestart all lead to jump, which
 * hasPaused guards.
 */
package com.obnorex.merge.agent.huawei.activityh;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.huawei.openalliance.ad.beans.parameter.AdSlotParam;
import com.huawei.openalliance.ad.inter.HiAd;
import com.huawei.openalliance.ad.inter.HiAdSplash;
import com.huawei.openalliance.ad.inter.listeners.AdListener;
import com.huawei.openalliance.ad.views.PPSSplashView;
import com.pridavel.game.tkyq.R;
import com.pridavel.game.tkyq.UnityPlayerActivity;
import com.obnorex.merge.agent.AgentBridge;
import com.obnorex.merge.agent.huawei.protocol.ProtocolActivity;
import com.obnorex.merge.agent.huawei.util.PermissionUtil;
import com.obnorex.merge.agent.huawei.util.SharedInfoService;
import com.obnorex.merge.agent.huawei.util.UiHelper;
import com.obnorex.merge.manager.AdOperateManager;
import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.util.SdkInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows a splash ad, then jumps into the game.
 */
public class SplashActivity extends Activity {
    private static final String TAG = "SplashActivity";

    public static final String SPLASH_ADID = "YOUR_SPLASH_ADID";
    /**
     * Name of the SharedPreferences file that getAdDataSource reads the cached ad configuration
     * from.
     */
    public static String AD_INFO_FILE ="adListInfoData";//展示的广告信息

    /**
     * MSG_AD_TIMEOUT, ad load time out,switch to the MainActivity
     */
    private static final int MSG_AD_TIMEOUT = 1001;

    /**
     * AD_TIMEOUT time out,unit:ms.
     */
    private static final int AD_TIMEOUT = 10 * 1000;

    private int deviceType = 4;

    private Handler timeoutHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The timeout jumps only while the window has focus. Otherwise it is tried again a
            // second later; onStop removes it, and onRestart does the jump instead.
            if (hasWindowFocus()) {
                jump();
            } else {
                timeoutHandler.sendEmptyMessageDelayed(MSG_AD_TIMEOUT, 1000);
            }
            return false;
        }
    });

    // 1 = portrait, 0 = landscape
    private int orientation = 1;

    private int defaultSlogan = R.drawable.default_slogan_huawei;

    /**
     * Guard for jump. jump and onStop set it, and only onRestart clears it, so later jump calls do
     * nothing until a restart.
     */
    private boolean hasPaused = false;

    /**
     * These are static, so every instance in the process shares them. onCreate sets defaults and
     * parserJson may overwrite them.
     */
    static String mPosId;
    static String mAdSid;
    static String mPositionName;

    String appid="YOUR_APP_ID";
    String channel="huawei";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Locks the current rotation, so the orientation read in loadAd stays valid while the ad
        // shows.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        //use the app's own default slogan if present
        int defaultSloganResId = getResources().getIdentifier(
                "default_slogan", "drawable", this.getPackageName());
        if (defaultSloganResId != 0) {
            defaultSlogan = defaultSloganResId;
        }

        // Defaults used when the cached JSON has no "Splash" unit. The adSid then stays empty for
        // the AdOperateManager counts.
        mPosId="YOUR_SPLASH_POS_ID";
        mPositionName = "splash";
        mAdSid="";


        // Check necessary permissions
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and above, initSdk runs later from checkAndRequestPermission or from
            // onRequestPermissionsResult.
            checkAndRequestPermission();
        } else {
            initSdk();
        }

    }

    /**
     * load a splash ad & show, if time out, then to application
     */
    private void loadAd() {
        SharedInfoService.getInstance(SplashActivity.this);
        if (getIntent().getAction() != null && !PermissionUtil.verifyPermissions(this, PermissionUtil.PERMISSIONS)) {
            // started with an action while permissions are missing: show the protocol page
            startActivity(new Intent(this, ProtocolActivity.class));
            finish();
            return;
        }


        // The layout is inflated only after the protocol check, so the path that finishes early
        // never inflates it.
        setContentView(R.layout.activityh_splash);
        //check whether it is multi-window: if yes, skip to the application.
        if (isMultiWin()) {
            jump();
            return;
        }
        HiAd.getInstance(SplashActivity.this).enableUserInfo(true);

        orientation = !UiHelper.isLandscape(this) ? 1 : 0;
        // request an ad
        List<String> adIds = new ArrayList<>(1);
        adIds.add(mPosId);
        AdSlotParam.Builder builder = new AdSlotParam.Builder();
        builder
                .setAdIds(adIds)
                .setTest(false)
                .setDeviceType(deviceType)
                .setOrientation(orientation);

        HiAdSplash.getInstance(SplashActivity.this).setSloganDefTime(2000);
        // Both this check and the splash view use slot params built from the same builder. When no
        // ad is available, the activity jumps straight into the game and no request is counted.
        boolean isAvailable = HiAdSplash.getInstance(SplashActivity.this)
                .isAvailable(builder.build());
        if (!isAvailable) {
            jump();
            return;
        }

        PPSSplashView ppsSplashView = findViewById(R.id.splash_ad_view);
        ppsSplashView.setAdSlotParam(builder.build());
        ppsSplashView.setSloganResId(defaultSlogan);
        ppsSplashView.setLogo(findViewById(R.id.logo));

       //logo: ic_launcher, else app_icon
        Resources resource = getResources();
        int logoResId = resource.getIdentifier("ic_launcher", "drawable", getPackageName());
        // getIdentifier returns 0 for a missing resource, which triggers the fallback. If neither
        // name exists, 0 is passed on.
        if (logoResId == 0){
            logoResId = resource.getIdentifier("app_icon", "drawable", getPackageName());
        }
        ppsSplashView.setLogoResId(logoResId);

        //app name shown on the splash
        ppsSplashView.setMediaNameResId(com.example.mesdk.R.string.app_name);
        //set ad listener callback
        ppsSplashView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d(TAG, "onAdFailedToLoad: " + errorCode);
                // On failure control passes to AgentBridge.showSplash instead of jumping. The
                // pending timeout (10 * 1000 ms = 10 s) still jumps once the window has focus.
                AgentBridge.showSplash(mPositionName);
            }

            @Override
            public void onAdLoaded() {
                Log.d(TAG, "onAdLoaded");

                // Fill and show are both counted when the ad loads, because the splash view
                // displays the ad itself once loaded.
                AdOperateManager.getInstance().countFill(mAdSid);
                AdOperateManager.getInstance().countShow(mPositionName,mAdSid);

                AgentBridge.resetTryShow("huawei","Splash");
            }

            @Override
            public void onAdDismissed() {
                Log.d(TAG, "onAdDismissed");
                // Dismissal jumps at once, normally before the timeout fires.
                jump();
            }
        });

        Log.d(TAG, "loadAd");
        ppsSplashView.loadAd();

        AdOperateManager.getInstance().countRequest(mAdSid);

        //if the ad times out, go to the application
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
        timeoutHandler.sendEmptyMessageDelayed(MSG_AD_TIMEOUT, AD_TIMEOUT);
    }

    public static synchronized Drawable getIconDrawable(Context context) {
        ApplicationInfo app = null;
        PackageManager pm = null;
        try {
            pm = context.getApplicationContext().getPackageManager();
            app = pm.getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException pnfe) {
        }
        return pm.getApplicationIcon(app);
    }

    private void jump() {
        // Without this check a dismissal and a timeout could each start UnityPlayerActivity.
        if (!hasPaused) {
            hasPaused = true;
            Log.d(TAG, "jump into application");
            Intent intent = new Intent(this, UnityPlayerActivity.class);
            startActivity(intent);
            AgentBridge.adClose("Splash");
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Entering multi-window mode after start skips the ad and enters the game.
        if (isMultiWin()) {
            jump();
            return;
        }
    }

    @Override
    protected void onStop() {
        // While stopped, for example when an ad landing page is open, jump calls do nothing and no
        // timeout can fire. When the user comes back, onRestart clears the flag and jumps into the
        // game.
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
        hasPaused = true;
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        hasPaused = false;
        jump();
    }

    @TargetApi(Build.VERSION_CODES.N)
    private boolean isMultiWin() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && isInMultiWindowMode();
    }

    /**
     * request permissions.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermission() {
        List<String> lackedPermission = new ArrayList<String>();

        // READ_PHONE_STATE is the only permission checked. Request code 1024 is matched again in
        // onRequestPermissionsResult.
        if (!(checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (lackedPermission.size() == 0) {
            initSdk();
        } else {
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            requestPermissions(requestPermissions,
                    1024);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If any permission is refused, or the request code differs, the user sees a toast and the
        // app settings page. initSdk still runs, so the ad load goes ahead either way.
        if (requestCode == 1024
                && hasAllPermissionsGranted(grantResults)) {
            initSdk();
        } else {
            // point the user to the app settings, then init anyway
            Toast.makeText(this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。",
                    Toast.LENGTH_LONG).show();
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
            initSdk();
        }
    }

    private boolean hasAllPermissionsGranted(int[] grantResults) {
        // An empty result array, as delivered for a cancelled request, has no denials, so this
        // returns true.
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }


    public void initSdk() {
        SdkInfo.setActivity(this);

        // The order matters: SdkInfo is set first, then the JSON is parsed, then loadAd runs so it
        // uses the parsed mPosId and mAdSid.
        parserJson(getAdDataSource(SplashActivity.this));

        loadAd();

    }

    public String getAdDataSource(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(AD_INFO_FILE,Context.MODE_PRIVATE);
        // The value is "" when nothing is cached, and parserJson then returns without changes.
        return sharedPreferences.getString("AdDataSource","");
    }

    /**
     * Expects code 200, then biz.suppliers[].units[]. Every unit whose unitType is "Splash"
     * overwrites mPosId and mAdSid, so with two such units the later one wins. optString returns
     * "" for a missing key, so a Splash unit without unitId sets mPosId to "".
     */
    public void parserJson(String adDataSource) {
        if (TextUtils.isEmpty(adDataSource))
            return;

        try {
            JSONObject jsonObject = new JSONObject(adDataSource);
            int code = jsonObject.optInt("code");
            if (code == 200) {

                //2.parser biz
                JSONObject object = jsonObject.optJSONObject("biz");
                if (object == null)
                    return;

                //3.parser suppliers
                JSONArray suppliers = object.optJSONArray("suppliers");
                LogInfo.info("set ad soucrce:" + suppliers);
                if (suppliers != null) {
                    for (int i = 0; i < suppliers.length(); i++) {
                        // getJSONObject throws when an element is not an object. The catch below
                        // then stops parsing and keeps any values already set.
                        JSONObject item = suppliers.getJSONObject(i);
                        //4.parser units
                        JSONArray units = item.optJSONArray("units");
                        if (units != null) {
                            for (int j = 0; j < units.length(); j++) {
                                JSONObject unitItem = units.getJSONObject(j);
                                String unitType = unitItem.optString("unitType");

                                if ("Splash".equals(unitType)) {
                                    mPosId = unitItem.optString("unitId");
                                    mAdSid = unitItem.optString("adSid");
                                }

                            }
                        }
                    }
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
