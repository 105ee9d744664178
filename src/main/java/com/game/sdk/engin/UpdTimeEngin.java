/*
 * Posts the stored user id to ServerConfig.UPD_TIME and returns the server's ResultInfo<String>
 * from the blocking run call. A code of 1 is logged before returning.
 */
package com.game.sdk.engin;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.game.sdk.domain.ResultInfo;
import com.game.sdk.net.constans.ServerConfig;
import com.game.sdk.utils.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 在线时间上报接口。
 */
public class UpdTimeEngin extends BaseEngin<String> {
    public Context mContext;
    public String userId;
    public UpdTimeEngin(Context context, String userId) {
        super(context);
        this.mContext = context;
        this.userId = userId;
    }

    @Override
    public String getUrl() {
        return ServerConfig.UPD_TIME;
    }


    public ResultInfo<String> run() {
        ResultInfo<String> result = null;
        try {
            Map<String, String> parms = new HashMap<String, String>();
            parms.put("user_id", userId);
            result = getResultInfo(true, String.class, parms);
            // Only a code of 1 is logged; other codes come back to the caller unchanged.
            if (result != null && result.code == 1) {
                Logger.msg("间隔1分钟上报结果--->" + JSON.toJSONString(result.data));
                return result;
            }
        } catch (Exception e) {
        }
        // Exceptions are swallowed without logging, so a failure before getResultInfo returns
        // yields null.
        return result;
    }
}
