package com.obnorex.merge;

/**
 * What a reward video tells the game. onReward comes before onAdClose when the video was watched
 * to the end.
 */
public interface RewardVideoCallback {
    void onFail(String message);

    void onVideoError(int errCode, String message);

    void onAdClose();

    void onAdShow();

    void onAdClick();

    void onReward(String rewardType, String rewardItem, int rewardAmount);

    void onVideoComplete();
}
