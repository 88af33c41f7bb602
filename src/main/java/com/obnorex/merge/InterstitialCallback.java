package com.obnorex.merge;

/**
 * What an interstitial tells the game.
 */
public interface InterstitialCallback {
    void onAdClosed();

    void onAdShow();

    void onAdClicked();

    void onFail(String message);
}
