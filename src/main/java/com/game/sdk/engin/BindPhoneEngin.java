/*
 * Binds a mobile number to a user with a verification code: the constructor stores the three
 * values, and run posts them to BIND_PHONE_URL, blocking until the server answers.
 */
package com.game.sdk.engin;

import android.content.Context;

import com.game.sdk.domain.ResultInfo;
import com.game.sdk.net.constans.ServerConfig;
import com.game.sdk.utils.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 用验证码给用户绑定手机
 */
public class BindPhoneEngin extends BaseEngin<String> {
    public String userId;
    public String mobile;
    public String code;

    public BindPhoneEngin(Context context, String userId, String mobile, String code) {
        super(context);
        this.userId = userId;
        this.mobile = mobile;
        this.code = code;
    }

    @Override
    public String getUrl() {
        return ServerConfig.BIND_PHONE_URL;
    }

    /**
     * 同步请求；异常或没有应答时返回 null，否则返回服务器的结果
     */
    public ResultInfo<String> run() {
        try {
            Map<String, String> parms = new HashMap<String, String>();
            parms.put("user_id", userId);
            parms.put("mobile", mobile);
            parms.put("code", code);
            // A null userId, mobile or code is left out of the form by OKHttpRequest rather than
            // sent empty.
            return getResultInfo(true, String.class, parms);
        } catch (Exception e) {
            // Any exception, such as a body that isn't JSON, ends as null, the same result as no
            // answer.
            Logger.msg("绑定手机异常->" + e.getMessage());
        }
        return null;
    }
}
