/*
 * Posts a user's id, name, ID-card number and mobile number to ServerConfig.USER_AUTH and returns
 * the parsed ResultInfo<AuthInfo>. On a code of 1 it also stores the returned AuthInfo in the
 * FYGameSDK default instance, so the rest of the SDK sees the new verification state.
 */
package com.game.sdk.engin;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.game.sdk.FYGameSDK;
import com.game.sdk.domain.AuthInfo;
import com.game.sdk.domain.ResultInfo;
import com.game.sdk.net.constans.ServerConfig;
import com.game.sdk.utils.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户实名认证接口。
 */
public class UserAuthEngin extends BaseEngin<AuthInfo> {
    public Context mContext;
    public String userId;
    public String name;
    public String sfzNumber;
    public String userPhone;
    public UserAuthEngin(Context context,String userId,String name, String sfzNumber,String userPhone) {
        super(context);
        this.mContext=context;
        this.userId=userId;
        this.name=name;
        this.sfzNumber=sfzNumber;
        this.userPhone=userPhone;
    }

    @Override
    public String getUrl() {
        return ServerConfig.USER_AUTH;
    }


    public ResultInfo<AuthInfo> run() {
        ResultInfo<AuthInfo> result = null;
        try {
            Map<String, String> parms = new HashMap<String, String>();
            parms.put("user_id", userId);
            parms.put("name",name);
            // The ID number held in sfzNumber is sent under the key card, and the phone under
            // mobile.
            parms.put("card", sfzNumber);
            parms.put("mobile", userPhone);
            result = getResultInfo(true, AuthInfo.class, parms);
            if (result != null && result.code == 1) {
                Logger.msg("实名认证结果信息--->" + JSON.toJSONString(result.data));
                // The SDK-wide auth info is replaced only on success; a failed or thrown call
                // leaves the previous value in place.
                FYGameSDK.defaultSDK().setAuthInfo(result.data);
                return result;
            }
        } catch (Exception e) {
        }
        // Exceptions are swallowed silently, so a caller gets null or the non-success result and
        // must check both.
        return result;
    }
}
