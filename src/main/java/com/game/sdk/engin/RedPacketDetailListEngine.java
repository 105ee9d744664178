/*
 * Loads a user's red packet records. getPacketDetailList posts user_id to a fixed record endpoint.
 * agetResultInfo then turns the reply into a ResultInfo holding a RedPacketInfoWrapper list for
 * the Callback. Unlike the message and gift engines, this class has no static shared instance, so
 * each caller constructs its own.
 */
package com.game.sdk.engin;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.game.sdk.domain.RedPacketInfoWrapper;
import com.game.sdk.domain.ResultInfo;
import com.game.sdk.net.entry.Response;
import com.game.sdk.net.impls.OKHttpRequest;
import com.game.sdk.net.listeners.Callback;
import com.game.sdk.net.listeners.OnHttpResonseListener;
import com.game.sdk.utils.Logger;

import java.util.HashMap;
import java.util.Map;

public class RedPacketDetailListEngine extends BaseEngin<RedPacketInfoWrapper> {

    public RedPacketDetailListEngine(Context mContext) {
        super(mContext);
    }

    @Override
    public String getUrl() {
        // A literal endpoint instead of a ServerConfig constant, so changing the host means
        // editing this line.
        return "https://api2.game-sdk.example/red/record";
    }

    public void getPacketDetailList(String userId, Callback<RedPacketInfoWrapper> callbackListener) {
        Map<String, String> maps = new HashMap<>();
        maps.put("user_id", userId);
        agetResultInfo(true, maps, callbackListener);
    }

    /**
     * Replaces a null param map with an empty one so the call still proceeds, and passes isPost on
     * to apost2.
     */
    public void agetResultInfo(boolean isPost, Map<String, String> param, final Callback<RedPacketInfoWrapper> handle) {
        if (param == null) {
            param = new HashMap<String, String>();
        }
        try {
            OKHttpRequest.getImpl().apost2(getUrl(), param, new OnHttpResonseListener() {
                @Override
                public void onSuccess(Response response) {

                    ResultInfo<RedPacketInfoWrapper> result = null;
                    try {
                        // TypeReference keeps the generic type, so list is filled with
                        // RedPacketInfo objects using their @JSONField names.
                        result = JSON.parseObject(response.body, new TypeReference<ResultInfo<RedPacketInfoWrapper>>() {
                        });

                    } catch (Exception e) {
                        // the failure is reported once below with this message
                        response.body = "服务器错误，请联系客服";
                        e.printStackTrace();
                        Logger.msg("agetResultInfo异常->JSON解析错误（服务器返回数据格式不正确）");
                    }

                    // A parsed reply reaches onSuccess whatever its code value. A null result,
                    // from a failed or empty parse, goes to onFailure carrying the response body
                    // as it stands at this point.
                    if (handle != null) {
                        if (result != null) {
                            handle.onSuccess(result);
                        } else {
                            handle.onFailure(response);
                        }
                    }
                }

                @Override
                public void onFailure(Response response) {

                    if (handle != null) {
                        handle.onFailure(response);
                    }
                }

            }, isPost);
        } catch (Exception e) {
            // If apost2 throws, only this log line records it and the callback is never invoked.
            Logger.msg("agetResultInfo异常->" + e.getMessage());
        }
    }
}
