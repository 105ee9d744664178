/*
 * Reports how SDK initialization ended, as success or failure, with no details.
 */
package com.game.sdk;

/**
 * 初始化结果，FYGameSDK.initSDK 在主线程回调
 */
public interface OnSDKInitListener {

    void initSuccess();

    void initFailure();
}
