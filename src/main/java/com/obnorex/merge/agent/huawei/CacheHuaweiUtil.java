/*
 * Serves Huawei reward videos and standard banners through the HiAd SDK, with the interstitial,
 * splash and message calls doing nothing. Reward video is not preloaded: cacheRewardVideo only
 * stores the code and sid. showRewardVideo requests ads, and on load addRewardAdView shows the
 * first one at once, forwarding each status event to the stored RewardVideoCallback and to
 * AdOperateManager counters. Banners use a PPSBannerView inflated into the supplied container,
 * counting a request when loading starts and a fill when it loads; destroyBanner empties that
 * container.
 */
package com.obnorex.merge.agent.huawei;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bumptech.glide.RequestManager;
import com.huawei.openalliance.ad.inter.HiAd;
import com.huawei.openalliance.ad.inter.RewardAdLoader;
import com.huawei.openalliance.ad.inter.data.BannerSize;
import com.huawei.openalliance.ad.inter.data.IRewardAd;
import com.huawei.openalliance.ad.inter.listeners.BannerAdListener;
import com.huawei.openalliance.ad.inter.listeners.IRewardAdStatusListener;
import com.huawei.openalliance.ad.inter.listeners.RewardAdListener;
import com.huawei.openalliance.ad.views.PPSBannerView;
import com.minigame.lib_huawei.R;
import com.obnorex.merge.InterstitialCallback;
import com.obnorex.merge.MessageCallback;
import com.obnorex.merge.RewardVideoCallback;
import com.obnorex.merge.agent.AgentBridge;
import com.obnorex.merge.agent.CacheAdUtil;
import com.obnorex.merge.manager.AdOperateManager;
import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.util.SdkInfo;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@SuppressWarnings("ALL")
public class CacheHuaweiUtil implements CacheAdUtil {

    private boolean mTryCache;
    private boolean mTryShow;
    InterstitialCallback interstitialCallback;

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

    private RequestManager mRequestManager;

    @Override
    public boolean hasRewardVideoCache() {
        // Logs the current rewardAd state for diagnosis, but the answer depends only on whether
        // cacheRewardVideo has run.
        LogInfo.info("rewardAd:" + rewardAd);
        LogInfo.info("hasRewardCacheConfig:" + hasRewardCacheConfig);
        if (rewardAd != null){
            LogInfo.info("isValid:" + rewardAd.isValid());
        }
        return hasRewardCacheConfig;
    }

    @Override
    public void showRewardVideo(String positionName, final RewardVideoCallback callback) {
        // Position and callback live in fields that the load and status listeners read when events
        // arrive, so a newer call also redirects events from an earlier show.
        mPositionName = positionName;
        rewardCallback = callback;
        HiAd.getInstance(SdkInfo.getActivity()).enableUserInfo(true);
        // A new loader for mCodeId is built on each call, so cacheRewardVideo must have run first
        // or the code id is null.
        rewardAdLoader = new RewardAdLoader(SdkInfo.getActivity(), new String[]{mCodeId});
        rewardAdLoader.setListener(new RewardAdListener() {
            @Override
            public void onAdsLoaded(Map<String, List<IRewardAd>> rewardAdMap) {
                if (null != rewardAdMap && !rewardAdMap.isEmpty()) {
                    // Fill is counted before the list is checked; the entry under mCodeId may
                    // still be null, and addRewardAdView then only logs without calling onFail.
                    AdOperateManager.getInstance().countFill(mAdSid);
                    AgentBridge.resetTryCache("huawei", "RVideo");
                    addRewardAdView(mCodeId, rewardAdMap.get( mCodeId));
                } else {
                    LogInfo.error("RewardAdListener.onAdsLoaded, ad.size:" + (null == rewardAdMap ? null : rewardAdMap.size()));
                    if (null != rewardCallback) {
                        rewardCallback.onFail("load ad null");
                    }
                }
            }

            @Override
            public void onAdFailed(int errorCode) {
                LogInfo.error("huawei RewardAdListener.onAdFailed, errorCode:" + errorCode);
                // Asks AgentBridge to cache another huawei reward video, then reports the error
                // code to the caller.
                AgentBridge.cacheAd("huawei", "RVideo");
                if (null != rewardCallback) {
                    rewardCallback.onFail("load ad fail:" + errorCode);
                }
            }
        });
        rewardAdLoader.loadAds(4, false);
        // The request is counted right after loadAds is called, whatever the outcome of the load.
        AdOperateManager.getInstance().countRequest(mAdSid);
    }
    RewardAdLoader rewardAdLoader;
    IRewardAd rewardAd;

    String mCodeId;
    String mPositionName;
    RewardVideoCallback rewardCallback;

    @Override
    public void cacheRewardVideo(JSONObject config) {
        // Only records ids and sets hasRewardCacheConfig; nothing is loaded until showRewardVideo.
        HiAd.getInstance(SdkInfo.getActivity()).enableUserInfo(true);
        mCodeId = config.optString("codeId");
        mAdSid = config.optString("adSid");
        hasRewardCacheConfig = true;
    }

    private void addRewardAdView(String id, List<IRewardAd> rewardAdList) {
        if (null != rewardAdList && !rewardAdList.isEmpty()) {
            LogInfo.info("addRewardAdView, ad.id:" + id + ", ad.size:" + (null != rewardAdList ? rewardAdList.size() : 0));
            // Only the first ad is shown; a null first entry ends the flow without any callback.
            rewardAd = rewardAdList.get(0);
            if (rewardAd == null){
                return;
            }

            rewardAd.isValid();
            rewardAd.show(SdkInfo.getActivity(), new IRewardAdStatusListener() {
                @Override
                public void onRewarded() {
                    LogInfo.info("onRewarded:");
                    if (rewardCallback != null) {
                        // The reward is reported with the stored position, an empty string and 0
                        // as its arguments.
                        rewardCallback.onReward(mPositionName,"",0);
                    }
                }
                @Override
                public void onAdShown() {
                    if (rewardCallback != null) {
                        rewardCallback.onAdShow();
                    }
                    // Show and click counts use the position from the latest showRewardVideo and
                    // the sid from cacheRewardVideo.
                    AdOperateManager.getInstance().countShow(mPositionName, mAdSid);

                }

                @Override
                public void onAdClicked() {
                    if (rewardCallback != null) {
                        rewardCallback.onAdClick();
                    }
                    AdOperateManager.getInstance().countClick(mPositionName, mAdSid);

                }

                @Override
                public void onAdCompleted() {
                    if (rewardCallback != null) {
                        rewardCallback.onVideoComplete();
                    }
                }

                @Override
                public void onAdClosed() {
                    // On close, AgentBridge is asked to cache again and told the RVideo ad closed
                    // before the caller's onAdClose runs.
                    AgentBridge.cacheAd();
                    AgentBridge.adClose("RVideo");
                    if (rewardCallback != null){
                        rewardCallback.onAdClose();
                    }
                    LogInfo.info("onAdClosed:");
                }

                @Override
                public void onAdError(final int errorCode, final int extra) {
                    if (rewardCallback != null) {
                        // extra is passed on as a string for onVideoError.
                        rewardCallback.onVideoError(errorCode, extra + "");
                    }
                }
            });

            // Cleared right after show is called; the status listener keeps working because it
            // never reads rewardAd.
            rewardAd = null;
        } else {
            LogInfo.info("addRewardAdView, rewardAdList is empty");
        }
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
        // Removes every child of the banner container, including views that showBanner did not
        // add.
        if (null != mExpressContainer) {
            mExpressContainer.removeAllViews();
        }
    }

    @Override
    public boolean hasInterstitialCache() {
        return false;
    }

    @Override
    public void cacheInterstitialAd(JSONObject config) {
    }

    @Override
    public void showInterstitial(String positionName, InterstitialCallback callback) {
    }








    FrameLayout mExpressContainer;
    ViewGroup mFrameLayout;
    String mBannerPositionName;
    String mBannerAdSid;
    boolean mIsLoading = false;


    @Override
    public void showBanner(JSONObject config, ViewGroup frameLayout, FrameLayout container) {
        HiAd.getInstance(SdkInfo.getActivity()).enableUserInfo(true);
        String codeId = config.optString("codeId");
        mBannerPositionName = config.optString("positionName");
        mBannerAdSid = config.optString("adSid");
        mFrameLayout = frameLayout;
        this.mExpressContainer = container;
        LinearLayout adContainer = (LinearLayout) (LayoutInflater.from(SdkInfo.getActivity()).inflate(R.layout.ad_banner_huawei, null));
        // Added without clearing the container, so calling showBanner again without destroyBanner
        // stacks another banner layout.
        mExpressContainer.addView(adContainer);
        PPSBannerView bannerView = adContainer.findViewById(R.id.banner_view);
        // The view is given refresh 0, the BANNER size and the code id before loadAd is called.
        bannerView.setBannerRefresh(0);
        bannerView.setBannerSize(BannerSize.BANNER);
        bannerView.setAdId(codeId);
        bannerView.setAdListener(new BannerAdListener() {
            @Override
            public void onAdFailedToLoad(final int errorCode) {
                // A load failure is only logged; no other network is asked for a banner here.
                LogInfo.error("huawei banner error:" + errorCode);
            }

            @Override
            public void onAdLoaded() {
                AdOperateManager.getInstance().countFill(mBannerAdSid);
            }

            @Override
            public void onAdClosed() {
            }
        });
        bannerView.loadAd();
        // The request is counted under the banner sid, which is kept separate from the reward sid
        // in mAdSid.
        AdOperateManager.getInstance().countRequest(mBannerAdSid);
    }

    /**
     * Converts pixels to dp by dividing by screen density and adding 0.5 before truncating, which
     * rounds half up for positive values: 101 px at density 2.0 gives 50.5 + 0.5 = 51, and 100 px
     * at density 3.0 gives 33.83, truncated to 33.
     */
    public static int px2dip(Context context, int pxValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / density + 0.5f);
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

    String mAdSid;

    /**
     * Set by cacheRewardVideo and never cleared in this class, so hasRewardVideoCache stays true
     * after the first config.
     */
    boolean hasRewardCacheConfig = false;


}
