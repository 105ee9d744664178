/*
 * Claims a gift package for a user. receiveGamePk posts gift_id and user_id to a fixed receive
 * endpoint. agetResultInfo then parses the reply into a ResultInfo of ReceiveGamePackageInfo and
 * passes it to the caller's Callback. getImpl keeps one shared instance in a static field.
 * getParams separately turns a ParamsInfo object into a string map through a JSON round trip.
 */
package com.game.sdk.engin;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.game.sdk.domain.ReceiveGamePackageInfo;
import com.game.sdk.domain.ResultInfo;
import com.game.sdk.net.entry.Response;
import com.game.sdk.net.impls.OKHttpRequest;
import com.game.sdk.net.listeners.Callback;
import com.game.sdk.net.listeners.OnHttpResonseListener;
import com.game.sdk.utils.Logger;

import java.util.HashMap;
import java.util.Map;

public class ReceiveGamePackageEngin extends BaseEngin<ReceiveGamePackageInfo> {

    public Context mContext;
    private static ReceiveGamePackageEngin receiveGamePackageEngin;

    /**
     * Builds the instance only on the first call and then returns the cached one, so later context
     * arguments have no effect.
     */
    public static ReceiveGamePackageEngin getImpl(Context mContext) {
        if (receiveGamePackageEngin == null) {
            synchronized (MainModuleEngin.class) {
                receiveGamePackageEngin = new ReceiveGamePackageEngin(mContext);
            }
        }
        return receiveGamePackageEngin;
    }

    public ReceiveGamePackageEngin(Context mContext) {
        super(mContext);
    }

    @Override
    public String getUrl() {
        // The endpoint is written here as a literal instead of coming from ServerConfig, so a host
        // change must edit this line as well.
        return "https://api2.game-sdk.example/Index2/receive";
    }

    /**
     * Serializes the object to JSON and reads it back as a map of field name to string. For
     * example, userId "42" gives the text {"userId":"42"} and then a map with the key userId and
     * the value "42".
     */
    public HashMap<String,String> getParams(ParamsInfo params) {
        return JSON.parseObject(JSON.toJSONString(params),
                new TypeReference<HashMap<String, String>>() {});
    }

    /**
     * Its field name becomes the map key exactly as written, so getParams yields userId, not the
     * user_id that receiveGamePk sends.
     */
    public static class ParamsInfo {
        public String userId;

    }

    /**
     * 领取礼包
     * */
    public void receiveGamePk(String giftId, String userId, Callback<ReceiveGamePackageInfo> callbackListener) {
        Map<String, String> maps = new HashMap<>();
        maps.put("gift_id", giftId);
        maps.put("user_id", userId);
        agetResultInfo(true, maps, callbackListener);
    }

    /**
     * A null param map becomes an empty one before apost2 is called; isPost picks the HTTP method.
     */
    public void agetResultInfo(boolean isPost, Map<String, String> param, final Callback<ReceiveGamePackageInfo> handle) {
        if (param == null) {
            param = new HashMap<String, String>();
        }
        try {
            OKHttpRequest.getImpl().apost2(getUrl(), param, new OnHttpResonseListener() {
                @Override
                public void onSuccess(Response response) {

                    ResultInfo<ReceiveGamePackageInfo> result = null;
                    try {
                        // TypeReference keeps the nested generic type, so data is built as a
                        // ReceiveGamePackageInfo holding the returned code.
                        result = JSON.parseObject(response.body, new TypeReference<ResultInfo<ReceiveGamePackageInfo>>() {
                        });

                    } catch (Exception e) {
                        // the failure is reported once below with this message
                        response.body = "服务器错误，请联系客服";
                        e.printStackTrace();
                        Logger.msg("agetResultInfo异常->JSON解析错误（服务器返回数据格式不正确）");
                    }

                    // Because the catch above overwrote the body, a parse failure reaches
                    // onFailure with the readable message rather than the raw reply. A parsed
                    // reply goes to onSuccess even when its code reports an error.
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
            // An exception thrown by apost2 is only logged here, and the callback never hears of
            // it.
            Logger.msg("agetResultInfo异常->" + e.getMessage());
        }
    }
}
