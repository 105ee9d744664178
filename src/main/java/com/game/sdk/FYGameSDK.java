package com.game.sdk;

import com.game.sdk.domain.AuthInfo;

/**
 * SDK入口
 */
public class FYGameSDK {

    private static FYGameSDK instance;

    private AuthInfo authInfo;

    public static synchronized FYGameSDK defaultSDK() {
        if (instance == null) {
            instance = new FYGameSDK();
        }
        return instance;
    }

    /** 实名认证成功后保存认证信息 */
    public void setAuthInfo(AuthInfo authInfo) {
        this.authInfo = authInfo;
    }
}
