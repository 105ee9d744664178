/*
 * Fetches red-packet list data for a user and game without blocking. getPacketDetailList builds
 * the user_id and g parameters and hands them to agetResultInfo. agetResultInfo wraps the caller's
 * Callback in a response listener and sends the request through the shared OKHttpRequest instance
 * to the address from getUrl. The listener parses the body with fastjson into a
 * ResultInfo<RedPacketMainInfo>. It then reports onSuccess for a parsed result, and onFailure for
 * a parse error, a null parse result or a transport failure.
 */
package com.game.sdk.engin;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.game.sdk.domain.RedPacketMainInfo;
import com.game.sdk.domain.ResultInfo;
import com.game.sdk.net.entry.Response;
import com.game.sdk.net.impls.OKHttpRequest;
import com.game.sdk.net.listeners.Callback;
import com.game.sdk.net.listeners.OnHttpResonseListener;
import com.game.sdk.utils.Logger;

import java.util.HashMap;
import java.util.Map;

public class RedPacketListEngine extends BaseEngin<RedPacketMainInfo> {

    public RedPacketListEngine(Context context) {
        super(context);
    }

    @Override
    public String getUrl() {
        return "http://api.example/red/index";
    }

    public void getPacketDetailList(String userId, String gameId, Callback<RedPacketMainInfo> callback) {
        Map<String, String> parms = new HashMap<String, String>();
        parms.put("user_id", userId);
        parms.put("g", gameId);
        // Always passes true for isPost, so this lookup is sent as a POST through apost2.
        agetResultInfo(true, parms,callback);
    }

    public void agetResultInfo(final boolean isPost, Map<String, String> parms, final Callback<RedPacketMainInfo> callback) {
        try {
            // A null map is replaced with an empty one, so apost2 always receives a map even when
            // a caller has no parameters.
            if (parms == null) {
                parms = new HashMap<String, String>();
            }

            // The anonymous listener captures the final callback; it runs later, when the request
            // finishes, not inside this call.
            OnHttpResonseListener onReponseListener = new OnHttpResonseListener() {

                public void onSuccess(Response response) {
                    ResultInfo<RedPacketMainInfo> result = null;
                    try {
                        result = JSON.parseObject(response.body,
                                new TypeReference<ResultInfo<RedPacketMainInfo>>() {
                                });
                    } catch (Exception e) {
                        // On a parse failure the raw body is replaced with a user-facing error
                        // text before being forwarded, so onFailure receives that text rather than
                        // the server's payload.
                        response.body = "服务器错误，请联系客服";
                        callback.onFailure(response);
                        e.printStackTrace();
                        Logger.msg("agetResultInfo异常->JSON解析错误（服务器返回数据格式不正确）");
                        return;
                    }
                    // With a null callback a parsed result is dropped silently.
                    if (callback != null) {
                        if (result != null) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFailure(response);
                        }
                    }

                }

                public void onFailure(Response response) {
                    if (callback != null)
                        callback.onFailure(response);
                }

            };
            // 开启联网任务
            OKHttpRequest.getImpl().apost2(getUrl(), parms, onReponseListener, isPost);
        } catch (Exception e) {
            // Exceptions thrown while setting up or dispatching the request are only logged, and
            // the callback is not invoked in that case.
            Logger.msg("agetResultInfo异常->"+e.getMessage());
        }
    }
}
