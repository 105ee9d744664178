/*
 * Changes a user's password: run posts user_id, old_pwd and new_pwd to UPDATE_PASSWORD_URL,
 * blocking, and hands back the server's ResultInfo unexamined, so callers must check its code.
 */
package com.game.sdk.engin;

import android.content.Context;

import com.game.sdk.domain.ResultInfo;
import com.game.sdk.net.constans.ServerConfig;
import com.game.sdk.utils.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码
 */
public class UpdatePasswordEngin extends BaseEngin<String> {
    public String userId;
    public String oldPassword;
    public String newPassword;

    public UpdatePasswordEngin(Context context, String userId, String oldPassword, String newPassword) {
        super(context);
        this.userId = userId;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    @Override
    public String getUrl() {
        return ServerConfig.UPDATE_PASSWORD_URL;
    }

    /**
     * 同步请求；异常或没有应答时返回 null，否则返回服务器的结果
     */
    public ResultInfo<String> run() {
        try {
            Map<String, String> parms = new HashMap<String, String>();
            parms.put("user_id", userId);
            // A null password is left out of the form by OKHttpRequest, not sent as empty text.
            parms.put("old_pwd", oldPassword);
            parms.put("new_pwd", newPassword);
            return getResultInfo(true, String.class, parms);
        } catch (Exception e) {
            // Exceptions such as a non-JSON body end here and make run return null.
            Logger.msg("修改密码异常->" + e.getMessage());
        }
        return null;
    }
}
