package com.obnorex.merge;

/**
 * What a message (feed) ad tells the game; the Huawei agents show no message ads.
 */
public interface MessageCallback {
}
