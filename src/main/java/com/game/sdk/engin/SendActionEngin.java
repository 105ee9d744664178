/*
 * Sends a user id and action code to the ServerConfig.SEND_ACTION_MSG endpoint and returns the
 * parsed ResultInfo<SendActionInfo>. The constructor stores the values, and run reads them when it
 * builds the request, so they must be set before run is called.
 */
package com.game.sdk.engin;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.game.sdk.domain.ResultInfo;
import com.game.sdk.domain.SendActionInfo;
import com.game.sdk.net.constans.ServerConfig;
import com.game.sdk.utils.Logger;

import java.util.HashMap;
import java.util.Map;

public class SendActionEngin extends BaseEngin<SendActionInfo> {
    public Context mContext;
    public String userId;
    public String action;
    public SendActionEngin(Context context, String userId, String action) {
        super(context);
        this.mContext = context;
        this.userId = userId;
        this.action = action;
    }

    @Override
    public String getUrl() {
        return ServerConfig.SEND_ACTION_MSG;
    }


    /**
     * Blocking call; returns null on exception, which is logged, and a non-success result is
     * returned unchanged rather than turned into null.
     */
    public ResultInfo<SendActionInfo> run() {
        ResultInfo<SendActionInfo> result = null;
        try {
            Map<String, String> parms = new HashMap<String, String>();
            parms.put("user_id", userId);
            // The action string is sent under the key act.
            parms.put("act", action);
            // SendActionInfo.class tells the inherited getResultInfo which type to parse the data
            // field into.
            result = getResultInfo(true, SendActionInfo.class, parms);
            // A code of 1 counts as success, and only then is the data logged; both paths return
            // the same result object.
            if (result != null && result.code == 1) {
                Logger.msg("获取到登录/支付后的消息未读数--->" + JSON.toJSONString(result.data));
                return result;
            }
        } catch (Exception e) {
            Logger.msg("获取消息未读数异常->" + e.getMessage());
        }
        return result;
    }
}
