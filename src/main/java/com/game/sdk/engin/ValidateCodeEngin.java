/*
 * Asks the server to send a verification code to a mobile number: run posts mobile to
 * VALIDATE_CODE_URL, blocking, and returns the reply or null.
 */
package com.game.sdk.engin;

import android.content.Context;

import com.game.sdk.domain.ResultInfo;
import com.game.sdk.net.constans.ServerConfig;
import com.game.sdk.utils.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 给手机号发送验证码
 */
public class ValidateCodeEngin extends BaseEngin<String> {
    public String mobile;

    public ValidateCodeEngin(Context context, String mobile) {
        super(context);
        this.mobile = mobile;
    }

    @Override
    public String getUrl() {
        return ServerConfig.VALIDATE_CODE_URL;
    }

    /**
     * 同步请求；异常或没有应答时返回 null，否则返回服务器的结果
     */
    public ResultInfo<String> run() {
        try {
            Map<String, String> parms = new HashMap<String, String>();
            // A null mobile is dropped from the form, so the request goes out with no fields.
            parms.put("mobile", mobile);
            return getResultInfo(true, String.class, parms);
        } catch (Exception e) {
            Logger.msg("发送验证码异常->" + e.getMessage());
        }
        return null;
    }
}
