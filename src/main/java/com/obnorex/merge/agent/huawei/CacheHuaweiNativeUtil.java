/*
 * Serves Huawei native ads as a self-refreshing banner and as an interstitial shown by launching
 * NativeInterstitialActivity. For banners, showBanner stores the config and containers and creates
 * a main-looper Handler. loadBannerAD then requests ads, and addBannerAdView inflates the first
 * usable one into the container. It then posts message 1 thirty seconds later so the handler
 * reloads, forming a loop that ends when destroyBanner runs, the activity finishes or a load
 * yields nothing usable. For interstitials, cacheInterstitialAd only records ids; showInterstitial
 * passes them as intent extras and parks the callback in a static field. Static fields for the ad,
 * dialog and callback are shared with other code through static methods.
 */
package com.obnorex.merge.agent.huawei;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.openalliance.ad.inter.HiAd;
import com.huawei.openalliance.ad.inter.NativeAdLoader;
import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.inter.listeners.NativeAdListener;
import com.huawei.openalliance.ad.views.PPSNativeView;
import com.minigame.lib_huawei.R;
import com.obnorex.merge.InterstitialCallback;
import com.obnorex.merge.MessageCallback;
import com.obnorex.merge.RewardVideoCallback;
import com.obnorex.merge.agent.AgentBridge;
import com.obnorex.merge.agent.CacheAdUtil;
import com.obnorex.merge.agent.huawei.activityh.NativeInterstitialActivity;
import com.obnorex.merge.agent.huawei.util.NativeViewFactory;
import com.obnorex.merge.agent.huawei.util.UiHelper;
import com.obnorex.merge.manager.AdOperateManager;
import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.util.SdkInfo;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@SuppressWarnings("ALL")
public class CacheHuaweiNativeUtil implements CacheAdUtil {

    private long startTime = 0;
    private boolean mHasShowDownloadActive = false;
    private boolean mTryCache;
    private boolean mTryShow;
    /**
     * Non-null from showBanner until destroyBanner; every message it handles triggers a banner
     * reload on the main thread.
     */
    Handler bannerHandler;

    @Override
    public boolean getTryCache() {
        return mTryCache;
    }

    @Override
    public void setTryCache(boolean tryCache) {
        mTryCache = tryCache;
    }

    @Override
    public boolean getTryShow() {
        return mTryShow;
    }

    @Override
    public void setTryShow(boolean tryShow) {
        mTryShow = tryShow;
    }

    @Override
    public void init(JSONObject config) {

    }

    @Override
    public boolean hasRewardVideoCache() {
        return false;
    }

    @Override
    public void showRewardVideo(String positionName, final RewardVideoCallback callback) {

    }

    @Override
    public void cacheRewardVideo(JSONObject config) {
    }

    @Override
    public boolean hasBannerCache() {
        return true;
    }

    @Override
    public void cacheBanner(JSONObject config) {

    }

    @Override
    public void destroyBanner() {
        // Dropping pending message 1 stops the refresh loop, and nulling the handler keeps a load
        // already in flight from scheduling another, since addBannerAdView only reschedules
        // through a non-null handler.
        if (null != bannerHandler) {
            bannerHandler.removeMessages(1);
        }
        bannerHandler = null;
    }

    @Override
    public void cacheInterstitialAd(JSONObject config) {
        LogInfo.info("huawei native config");
        // Only records the ids; no ad is requested here, and the flag set below is what
        // hasInterstitialCache reports.
        mInterstitialCodeId = config.optString("codeId");
        mAdSid = config.optString("adSid");

        hasInterstitialCacheConfig = true;
    }

    boolean hasRewardVideoCache = false;
    boolean hasInterstitialCache = false;
    boolean hasInterstitialCacheConfig = false;

    @Override
    public boolean hasInterstitialCache() {
        // True once cacheInterstitialAd has run, independent of whether nativeInterstitialAd
        // currently holds an ad.
        return hasInterstitialCacheConfig;
    }

    /**
     * Static, so it is reachable without an instance; set by addNativeAdView and cleared by
     * getInterstitialNativeAd, dismissDialog or nullDialog.
     */
    static INativeAd nativeInterstitialAd;

    /**
     * Hands the ad over once: the field is cleared before returning, so a second call yields null
     * until another ad is stored.
     */
    public static INativeAd getInterstitialNativeAd() {
        INativeAd tempAd = nativeInterstitialAd;
        nativeInterstitialAd = null;
        return tempAd;
    }

    /**
     * Set by showInterstitial and read back through getInterstitialCallback; being static, a later
     * showInterstitial replaces it for every reader.
     */
    static InterstitialCallback interstitialCallback;

    public static InterstitialCallback getInterstitialCallback(){
        return interstitialCallback;
    }

    String mPositionName;
    String mAdSid;

    @Override
    public void showInterstitial(String positionName, InterstitialCallback callback) {
        mPositionName = positionName;
        interstitialCallback = callback;
        // The ids travel as the extras positionName, adSid and pos_id, so if cacheInterstitialAd
        // has not run, the adSid and pos_id extras are null.
        Intent intent = new Intent(SdkInfo.getActivity(), NativeInterstitialActivity.class);
        intent.putExtra("positionName", mPositionName);
        intent.putExtra("adSid", mAdSid);
        intent.putExtra("pos_id", mInterstitialCodeId);

        SdkInfo.getActivity().startActivity(intent);
    }


    static Dialog mAdDialog;

    public static void dismissDialog() {
        // Dismisses only after the user clicked the ad and while the dialog is still showing;
        // otherwise all state is left as is.
        if (nativeInterstitialAd != null && nativeInterstitialAd.isClicked() && mAdDialog != null && mAdDialog.isShowing()) {
            mAdDialog.dismiss();
            mAdDialog = null;
            nativeInterstitialAd = null;
        }
    }

    /**
     * Unlike dismissDialog, clears the dialog and ad references with no checks and without
     * dismissing the dialog.
     */
    public static void nullDialog() {
        mAdDialog = null;
        nativeInterstitialAd = null;
    }





    String mInterstitialCodeId;
    FrameLayout mExpressContainer;
    ViewGroup mFrameLayout;
    String mBannerCodeId;
    String mBannerPositionName;
    String mBannerAdSid;

    @Override
    public void showBanner(JSONObject config, ViewGroup frameLayout, FrameLayout container) {
        mBannerCodeId = config.optString("codeId");
        mBannerPositionName = config.optString("positionName");
        mBannerAdSid = config.optString("adSid");
        this.mFrameLayout = frameLayout;
        this.mExpressContainer = container;

        // Any message reaching this handler calls updateBanner, so the delayed message 1 from
        // addBannerAdView becomes the next reload.
        bannerHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                updateBanner();
            }
        };
        loadBannerAD(mBannerCodeId);
    }

    public void updateBanner(){
        loadBannerAD(mBannerCodeId);
    }

    NativeAdLoader adLoader;

    private void loadBannerAD(final String codeId) {
        // Runs on every refresh, so user info is re-enabled and a fresh NativeAdLoader replaces
        // adLoader each time.
        HiAd.getInstance(SdkInfo.getActivity()).enableUserInfo(true);
        /**2. 创建原生广告加载器对象*/
        adLoader = new NativeAdLoader(SdkInfo.getActivity(), new String[]{codeId});
        /**3. 设置原生广告监听器，开始广告加载*/
        adLoader.setListener(new NativeAdListener() {
            @Override
            public void onAdsLoaded(Map<String, List<INativeAd>> adMap) {
                // Only the list under codeId is used; a non-empty map without that key passes null
                // to addBannerAdView, which logs and stops.
                if (null != adMap && !adMap.isEmpty()) {
                    addBannerAdView(codeId, adMap.get(codeId));
                } else {
                    // A null or empty result only logs; no reload is scheduled, so the refresh
                    // loop ends here.
                    LogInfo.error("huawei banner NativeAdListener.onAdsLoaded, ad.size:" + (null == adMap ? null : adMap.size()));
                }
            }

            @Override
            public void onAdFailed(int errorCode) {
                LogInfo.error("huawei native banner code:" + errorCode);
                // On failure the banner slot is handed to AgentBridge.showBanner with the same
                // position and layout, and no reload is scheduled.
                AgentBridge.showBanner(mBannerPositionName, mFrameLayout);
            }
        });
        adLoader.loadAds(4, false);
    }

    /**
     * 添加广告
     *
     * @param nativeAdList
     */
    private void addBannerAdView(String id, List<INativeAd> nativeAdList) {
        if (null != nativeAdList && !nativeAdList.isEmpty()) {
            // Only the first ad is used, and it must have at least one image; otherwise nothing is
            // shown and no message is posted, ending the loop.
            INativeAd nativeAd = nativeAdList.get(0);
            LogInfo.info("addBannerAdView, ad.id:" + id + ", ad.size:" + (null != nativeAdList ? nativeAdList.size() : 0));
            if (null == nativeAd || null == nativeAd.getImageInfos() || nativeAd.getImageInfos().isEmpty()) {
                return;
            }

            View bannerView = LayoutInflater.from(SdkInfo.getActivity()).inflate(R.layout.ad_item_banner, null);
            PPSNativeView nativeView = bannerView.findViewById(R.id.ad_root_layout);
            // Binds the ad to the PPSNativeView root of the inflated layout before anything is
            // attached.
            nativeView.register(nativeAd);
            nativeAd.setAutoDownloadApp(true);


            ImageView adImage = bannerView.findViewById(R.id.ad_image_iv);
            TextView adLabel = bannerView.findViewById(R.id.ad_label_tv);

            // Checked after inflating but before touching the container, so a finishing or
            // destroyed activity gets no new view and pending reloads are removed; the handler
            // itself stays set.
            if (isDestroy(SdkInfo.getActivity())) {
                if (null != bannerHandler) {
                    bannerHandler.removeMessages(1);
                }
                LogInfo.error("remove msg");
                return;
            }
            UiHelper.loadImg(nativeAd.getImageInfos().get(0), adImage);

            adLabel.setText(nativeAd.getLabel());

            // Clearing first makes each refresh replace the previous banner instead of stacking a
            // new one.
            mExpressContainer.removeAllViews();
            mExpressContainer.addView(bannerView);
            AgentBridge.resetTryShow("CSJ", "Banner");
            if (null != bannerHandler) {
                // Schedules the next reload 30000 ms (30 s) later; one message per successful show
                // keeps a single reload pending.
                bannerHandler.sendEmptyMessageDelayed(1, 30000);
            }
        } else {
            LogInfo.info("addBannerAdView, nativeAdList is empty");
        }

    }

    public boolean isDestroy(Activity activity) {
        // isDestroyed exists only from API 17 (JELLY_BEAN_MR1); the version check skips it on
        // older devices, where only null and isFinishing count.
        if (activity == null || activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())) {
            return true;
        } else {
            return false;
        }
    }


    @Override
    public void showSplash(JSONObject config) {

    }

    @Override
    public boolean hasMessageCache() {
        return false;
    }

    @Override
    public void cacheMessageAd(JSONObject config) {

    }

    @Override
    public void showMessageAd(JSONObject config, FrameLayout adContainer, MessageCallback messageCallback) {

    }

    @Override
    public void destroyMessageAd() {

    }

    /**
     * Picks a NativeViewFactory builder by creative type, each layout accepting two codes such as
     * 103 or 3; any other type yields null, so callers must handle a null view.
     */
    private View createNativeView(INativeAd nativeAd, LinearLayout natAdlayout,Dialog dialog) {
        View view;
        if (nativeAd.getCreativeType() == 106 || nativeAd.getCreativeType() == 6) { // 6, 大视频
            view = NativeViewFactory.createVideoAdView(nativeAd, natAdlayout,dialog);
        } else if (nativeAd.getCreativeType() == 103 || nativeAd.getCreativeType() == 3) { // 3, 大图
            view = NativeViewFactory.createBigImgAdView(nativeAd, natAdlayout,dialog);
        } else if (nativeAd.getCreativeType() == 107 || nativeAd.getCreativeType() == 7) { // 7, 小图
            view = NativeViewFactory.createSmallImgAdView(nativeAd, natAdlayout,dialog);
        } else if (nativeAd.getCreativeType() == 108 || nativeAd.getCreativeType() == 8) { // 8, 三图
            view = NativeViewFactory.createThreeImgAdView(nativeAd, natAdlayout,dialog);
        } else if (nativeAd.getCreativeType() == 110 || nativeAd.getCreativeType() == 10) { // 10, ICON
            view = NativeViewFactory.createIconAdView(nativeAd, natAdlayout,dialog);
        } else {
            view = null;
        }
        return view;
    }
    RewardVideoCallback rewardCallback;

    private void addNativeAdView(String codeId, List<INativeAd> nativeAdList) {
        if (null != nativeAdList && !nativeAdList.isEmpty()) {
            // The first ad is stored in the static field before the image check, so an ad without
            // images is still kept even though no fill is counted.
            nativeInterstitialAd = nativeAdList.get(0);
            LogInfo.info("addNativeAdView, ad.id:" + codeId + ", ad.size:" + (null != nativeAdList ? nativeAdList.size() : 0));
            if (null == nativeInterstitialAd || null == nativeInterstitialAd.getImageInfos() || nativeInterstitialAd.getImageInfos().isEmpty()) {
                return;
            }
            // A fill is counted under mAdSid only for an ad that has at least one image.
            AdOperateManager.getInstance().countFill(mAdSid);

        } else {
            LogInfo.info("addNativeAdView, nativeAdList is empty");
        }

    }

}
