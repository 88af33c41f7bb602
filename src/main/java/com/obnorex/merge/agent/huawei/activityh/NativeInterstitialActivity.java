/*
 * Loads one native ad for the position id passed in the starting Intent and shows the first ad of
 * the result in a layout container as an interstitial. It reports request, fill and show counts to
 * AdOperateManager, keyed by the intent's "adSid" and "positionName" extras. An empty result, a
 * load failure or an ad without image info finishes the activity. When the user comes back after
 * clicking the ad, onResume runs close. close calls AgentBridge, finishes the activity and
 * notifies the interstitial callback held by CacheHuaweiNativeUtil.
 */
package com.obnorex.merge.agent.huawei.activityh;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.huawei.openalliance.ad.inter.HiAd;
import com.huawei.openalliance.ad.inter.INativeAdLoader;
import com.huawei.openalliance.ad.inter.NativeAdLoader;
import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.inter.listeners.NativeAdListener;
import com.minigame.lib_huawei.R;
import com.obnorex.merge.InterstitialCallback;
import com.obnorex.merge.agent.AgentBridge;
import com.obnorex.merge.agent.huawei.CacheHuaweiNativeUtil;
import com.obnorex.merge.agent.huawei.util.NativeViewFactory2;
import com.obnorex.merge.manager.AdOperateManager;
import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.util.SdkInfo;

import java.util.List;
import java.util.Map;

public class NativeInterstitialActivity extends Activity {

    private static final String TAG = "MainActivity";
    private LinearLayout nativeAdContainer;
    private INativeAdLoader adLoader;
    String posId;
    String mPositionName;
    String mAdSid;

    /**
     * The ad being displayed. addNativeAdView(String, List) sets it, and onResume reads it to
     * detect a click.
     */
    INativeAd nativeAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_native_interstitial);
        nativeAdContainer = findViewById(R.id.native_ad_container);
        initAdIdGroup();
        // The extras are read before loadInterstitialAd, so posId is set when the loader is built.
        // A missing "pos_id" puts null into the loader's id array.
        posId = getIntent().getStringExtra("pos_id");
        mPositionName = getIntent().getStringExtra("positionName");
        mAdSid= getIntent().getStringExtra("adSid");
        loadInterstitialAd();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // After a click, this activity closes itself the next time it resumes, through the same
        // close path as the close button, with a null view.
        if (nativeAd != null && nativeAd.isClicked() ) {
            close(null);
        }
    }


    public void loadInterstitialAd() {
        LogInfo.info("huawei native interstitial:"+posId);

        // The SDK and the loader get the activity stored in SdkInfo, not this one, so they depend
        // on SplashActivity.initSdk having set it.
        HiAd.getInstance(SdkInfo.getActivity()).enableUserInfo(true);
        NativeAdLoader loader = new NativeAdLoader(SdkInfo.getActivity(), new String[]{posId});
        loader.enableDirectReturnVideoAd(true);
        loader.setListener(new NativeAdListener(){
            @Override
            public void onAdsLoaded(Map<String, List<INativeAd>> ad) {
                // The map is keyed by ad id and only posId's list is used. A non-empty map with no
                // entry for posId passes null, and addNativeAdView then returns without finishing.
                if (ad != null && !ad.isEmpty()) {
                    addNativeAdView(posId, ad.get(posId));
                } else {
                    LogInfo.error("NativeAdListener.onAdsLoaded, ad.size:"+(ad==null?null:ad.size()));
                    finish();
                }

            }
            @Override
            public void onAdFailed(int errorCode) {
                LogInfo.error("huawei NativeAdListener.onAdFailed, errorCode:"+errorCode);
                finish();
            }
        });
        loader.loadAds(4,false);

        // The request is counted as soon as loadAds is issued, before any callback arrives.
        AdOperateManager.getInstance().countRequest(mAdSid);

    }

    private void addNativeAdView(String posId,List<INativeAd> nativeAdList) {
        if (nativeAdList == null || nativeAdList.isEmpty()) {
            LogInfo.info("addNativeAdView, nativeAdList is empty");
            return;
        }
        nativeAd = nativeAdList.get(0);
        LogInfo.info("addNativeAdView, ad.id:"+posId+", ad.size:"+(nativeAdList==null?0:nativeAdList.size()));
        // An ad with no image info counts as no fill: the activity finishes and countFill is
        // skipped.
        if (nativeAd == null || nativeAd.getImageInfos() == null || nativeAd.getImageInfos().isEmpty()) {
            finish();
            return;
        }

        AdOperateManager.getInstance().countFill(mAdSid);

        showNativeAd();
    }


    /**
     * If createNativeView returns null, nothing is added and no show is counted, but the activity
     * stays open.
     */
    private void showNativeAd() {
        if (nativeAd != null) {
            View view = createNativeView(nativeAd);
            if (view != null) {
                nativeAdContainer.removeAllViews();
                nativeAdContainer.addView(view);

                AdOperateManager.getInstance().countShow(mPositionName,mAdSid);

            }
        } else {
            finish();
        }
    }


    /**
     * A second loading path. It uses this activity as context and checks the activity state
     * through checkAdMap. It never finishes the activity and counts nothing.
     */
    private void loadAd(){
        HiAd.getInstance(this).enableUserInfo(true);
        NativeAdLoader loader = new NativeAdLoader(this, new String[]{posId});
        loader.enableDirectReturnVideoAd(true);
        loader.setListener(new NativeAdListener(){
            @Override
            public void onAdsLoaded(Map<String, List<INativeAd>> ad) {
                if (checkAdMap(ad) == false) {
                    Log.e(TAG,"NativeAdListener.onAdsLoaded, ad.size:"+(ad==null?null:ad.size()));
                    return;
                }
                Log.e(TAG,"onAdsLoaded");
                addNativeAdView(ad.get(posId));
            }
            @Override
            public void onAdFailed(int errorCode) {
                Log.e(TAG,"NativeAdListener.onAdFailed, errorCode:"+errorCode);
            }
        });
        loader.loadAds(4,false);
    }

        private boolean checkAdMap(Map<String, List<INativeAd>> ad) {
        // Late callbacks are dropped once the activity is finishing or destroyed, so they never
        // touch its views.
        if(isDestroyed() || isFinishing()) {
            Log.e(TAG,"checkAdMap failed, activity.isDestoryed:"+isDestroyed()+", activity.isFinishing:"+isFinishing());
            return false;
        }
        if (ad == null || ad.isEmpty()) {
            Log.e(TAG,"checkAdMap failed, ad.size:"+(ad==null?null:0));
            return false;
        }
        return true;
    }

    private void addNativeAdView(List<INativeAd> nativeAdList) {
        if (nativeAdList == null || nativeAdList.isEmpty()) {
            Log.d(TAG,"addNativeAdView, nativeAdList is empty");
            return;
        }
        INativeAd ad = nativeAdList.get(0);
        Log.d(TAG,"addNativeAdView, ad.id:"+posId+", ad.size:"+(nativeAdList==null?0:nativeAdList.size()));
        if (ad == null || ad.getImageInfos() == null || ad.getImageInfos().isEmpty()) {
            return;
        }
        View view = createNativeView(ad);
        if (view != null) {
            nativeAdContainer.removeAllViews();
            nativeAdContainer.addView(view);
        }
    }

    // picks the view layout by the ad's creative type
    private View createNativeView(INativeAd nativeAd) {
        // Each layout matches a pair of type codes. For example, type 103 fails the first test and
        // matches the second, so it gets the big image view. Any other code returns null.
        if (nativeAd.getCreativeType() == 106 || nativeAd.getCreativeType() == 6) {
            return NativeViewFactory2.createVideoAdView(nativeAd, nativeAdContainer);
        } else if (nativeAd.getCreativeType() == 103 || nativeAd.getCreativeType() == 3) {
            return NativeViewFactory2.createBigImgAdView(nativeAd, nativeAdContainer);
        } else if (nativeAd.getCreativeType() == 107 || nativeAd.getCreativeType() == 7) {
            return NativeViewFactory2.createSmallImgAdView(nativeAd, nativeAdContainer);
        } else if (nativeAd.getCreativeType() == 108 || nativeAd.getCreativeType() == 8) {
            return NativeViewFactory2.createThreeImgAdView(nativeAd, nativeAdContainer);
        } else if (nativeAd.getCreativeType() == 110 || nativeAd.getCreativeType() == 10) {
            return NativeViewFactory2.createIconAdView(nativeAd, nativeAdContainer);
        } else {
            return null;
        }
    }

    public void close(View v) {
        LogInfo.info("close");

        // cacheAd and adClose run before finish. The callback is notified afterwards and is
        // skipped when none is stored.
        AgentBridge.cacheAd();
        AgentBridge.adClose("Interstitial");

        finish();

        InterstitialCallback callback = CacheHuaweiNativeUtil.getInterstitialCallback();
        if(callback!= null){
            callback.onAdClosed();
        }

    }

    private void initAdIdGroup() {
    }

}
