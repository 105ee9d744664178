/*
 * Sends a user id and a type to the init report endpoint and returns the parsed PostInfo reply,
 * whose flag says whether to report.
 */
package com.game.sdk.engin;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.game.sdk.domain.PostInfo;
import com.game.sdk.domain.ResultInfo;
import com.game.sdk.net.constans.ServerConfig;
import com.game.sdk.utils.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * @类描述: 用于发送上报请求
 **/

public class InitPostReportEngin extends BaseEngin<PostInfo> {

    public Context mContext;
    public int loginCount = 1;

    public String userId;
    public String type;

    public InitPostReportEngin(Context mContext, String userId, String type) {
        super(mContext);
        this.mContext = mContext;
        this.userId = userId;
        this.type = type;
    }

    @Override
    public String getUrl() {
        return ServerConfig.INIT_REPORT;
    }

    /**
     * Builds the user_id and type fields, posts them through the inherited getResultInfo, and logs
     * the payload only when code is 1. Every exception is swallowed, so a failed call returns null
     * and callers must check for it.
     */
    public ResultInfo<PostInfo> run() {
        ResultInfo<PostInfo> result = null;
        try {
            Map<String, String> maps = new HashMap<>();
            maps.put("user_id", userId);
            maps.put("type", type);

            result = getResultInfo(true, PostInfo.class, maps);
            if (result != null && result.code == 1) {
                Logger.msg("请求上报信息成功----" + JSON.toJSONString(result.data));
            }
        } catch (Exception e) {

        }
        return result;
    }

}
