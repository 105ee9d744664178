package com.game.sdk.domain;

/**
 * 实名认证结果，认证成功后交给 FYGameSDK.setAuthInfo
 */
public class AuthInfo {
}
