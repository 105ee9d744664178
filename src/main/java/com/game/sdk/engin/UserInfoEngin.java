/*
 * Fetches a user's profile and makes it the SDK-wide current user: getUserInfo posts user_id to
 * USER_INFO_URL, blocking, and its boolean tells whether GoagalInfo.userInfo was replaced.
 */
package com.game.sdk.engin;

import android.content.Context;

import com.game.sdk.domain.GoagalInfo;
import com.game.sdk.domain.ResultInfo;
import com.game.sdk.domain.UserInfo;
import com.game.sdk.net.constans.ServerConfig;
import com.game.sdk.utils.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取用户信息
 */
public class UserInfoEngin extends BaseEngin<UserInfo> {
    public String userId;

    public UserInfoEngin(Context context, String userId) {
        super(context);
        this.userId = userId;
    }

    @Override
    public String getUrl() {
        return ServerConfig.USER_INFO_URL;
    }

    /**
     * Blocking; on code 1 with data the user goes into GoagalInfo.userInfo and true is returned.
     */
    public boolean getUserInfo() {
        try {
            Map<String, String> parms = new HashMap<String, String>();
            parms.put("user_id", userId);
            ResultInfo<UserInfo> result = getResultInfo(true, UserInfo.class, parms);
            // All three checks must pass; a null reply, a code other than 1 or missing data leaves
            // the old GoagalInfo.userInfo in place and returns false.
            if (result != null && result.code == 1 && result.data != null) {
                GoagalInfo.userInfo = result.data;
                return true;
            }
        } catch (Exception e) {
            // An exception also returns false without touching the stored user.
            Logger.msg("获取用户信息异常->" + e.getMessage());
        }
        return false;
    }
}
