/*
 * Fetches a page of a user's messages asynchronously. getMessageList fills in the page, game id
 * and user id fields, and agetResultInfo sends them to the message list URL. The reply is parsed
 * into a ResultInfo of MyMessageList and handed to the caller's Callback. getImpl keeps one shared
 * instance in a static field. Parse failures and transport failures both end at the callback's
 * onFailure.
 */
package com.game.sdk.engin;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.game.sdk.domain.MyMessageList;
import com.game.sdk.domain.ResultInfo;
import com.game.sdk.net.constans.ServerConfig;
import com.game.sdk.net.entry.Response;
import com.game.sdk.net.impls.OKHttpRequest;
import com.game.sdk.net.listeners.Callback;
import com.game.sdk.net.listeners.OnHttpResonseListener;
import com.game.sdk.utils.Logger;

import java.util.HashMap;
import java.util.Map;

public class MyMessageEngin extends BaseEngin<MyMessageList> {
    public Context mContext;
    private static MyMessageEngin myMessageEngin;
    public String userId;

    /**
     * Creates the instance on the first call and returns that same one afterward, so any context
     * passed on later calls is ignored.
     */
    public static MyMessageEngin getImpl(Context context) {
        if (myMessageEngin == null) {
            synchronized (MainModuleEngin.class) {
                myMessageEngin = new MyMessageEngin(context);
            }
        }
        return myMessageEngin;
    }

    /**
     * Leaves mContext and userId null; getMessageList takes its user id as an argument instead of
     * reading the field.
     */
    public MyMessageEngin(Context context) {
        super(context);
    }

    public MyMessageEngin(Context mContext, String userId) {
        super(mContext);
        this.mContext = mContext;
        this.userId = userId;
    }

    @Override
    public String getUrl() {
        return ServerConfig.MY_MESSAGE_LIST_URL;
    }


    public void getMessageList(String userId,int page, String gameId, Callback<MyMessageList> callbackListener) {
        Map<String, String> maps = new HashMap<>();
        // The page number goes out as its decimal string, so page 2 becomes "2".
        maps.put("page", page+"");
        maps.put("g", gameId);
        maps.put("user_id", userId);
        agetResultInfo(true, maps, callbackListener);
    }


    /**
     * Sends the request through apost2, which posts or gets according to isPost. A null param map
     * is replaced with an empty one, so the request still goes out with no fields.
     */
    public void agetResultInfo(boolean isPost, Map<String, String> param, final Callback<MyMessageList> handle) {
        if (param == null) {
            param = new HashMap<String, String>();
        }
        try {
            OKHttpRequest.getImpl().apost2(getUrl(), param, new OnHttpResonseListener() {
                @Override
                public void onSuccess(Response response) {

                    ResultInfo<MyMessageList> result = null;
                    try {
                        // TypeReference keeps the generic type, so data is built as a
                        // MyMessageList rather than a plain JSON object.
                        result = JSON.parseObject(response.body, new TypeReference<ResultInfo<MyMessageList>>() {
                        });


                    } catch (Exception e) {
                        // the failure is reported once below with this message
                        response.body = "服务器错误，请联系客服";
                        e.printStackTrace();
                        Logger.msg("agetResultInfo异常->JSON解析错误（服务器返回数据格式不正确）");
                    }

                    // onSuccess fires for any reply that parsed, whatever its code, so callers
                    // must check result.code themselves. When parsing failed or gave null,
                    // onFailure gets the response instead.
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
            // If apost2 throws, only this log line is written and the callback is not called at
            // all.
            Logger.msg("agetResultInfo异常->" + e.getMessage());
        }
    }


}
