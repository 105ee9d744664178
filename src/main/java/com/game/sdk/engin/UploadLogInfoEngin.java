/*
 * Sends a user id, a type and an order number to ServerConfig.UPLOAD_LOG_INFO and returns the
 * parsed ResultInfo<String> from the blocking run call. The three values come from the
 * constructor, and a code of 1 is logged before returning.
 */
package com.game.sdk.engin;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.game.sdk.domain.ResultInfo;
import com.game.sdk.net.constans.ServerConfig;
import com.game.sdk.utils.Logger;

import java.util.HashMap;
import java.util.Map;

public class UploadLogInfoEngin extends BaseEngin<String> {
    public Context mContext;
    public String userId;
    public String type;
    public String orderSn;
    public int loginCount=1;
    public UploadLogInfoEngin(Context context,String userId,String type,String orderSn){
        super(context);
        this.mContext=context;
        this.userId=userId;
        this.type=type;
        this.orderSn = orderSn;
    }
    @Override
    public String getUrl() {
        return ServerConfig.UPLOAD_LOG_INFO;
    }


    public ResultInfo<String> run() {
        ResultInfo<String> result = null;
        try {
            Map<String, String> parms = new HashMap<String, String>();
            parms.put("user_id", userId);
            parms.put("type",type);
            // orderSn goes into the map even when it is null, since HashMap accepts null values.
            parms.put("order_sn", orderSn);
            result = getResultInfo(true, String.class, parms);
            // Only a code of 1 is logged; any other code is passed back to the caller as is.
            if (result != null && result.code == 1) {
                Logger.msg("上报日志信息成功----" + JSON.toJSONString(result.data));
                return result;
            }
        } catch (Exception e) {
        }
        // Exceptions are swallowed without logging, so a failure before getResultInfo returns
        // gives null.
        return result;
    }
}
