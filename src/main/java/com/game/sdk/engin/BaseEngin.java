/*
 * Base of the request engines: a subclass names its endpoint in getUrl and builds a parameter map,
 * and getResultInfo sends that map through the shared OKHttpRequest. It then waits for the reply,
 * blocking the calling thread, and parses the body into a ResultInfo whose data has type T.
 */
package com.game.sdk.engin;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.game.sdk.domain.ResultInfo;
import com.game.sdk.net.entry.Response;
import com.game.sdk.net.impls.OKHttpRequest;

import java.util.Map;

/**
 * 各接口引擎的基类：getUrl 给出接口地址
 */
public abstract class BaseEngin<T> {

    protected Context context;

    public BaseEngin() {
    }

    public BaseEngin(Context context) {
        this.context = context;
    }

    public abstract String getUrl();

    /**
     * 同步请求，data 按 clazz 解析；没有应答时返回 null，正文不是JSON时抛出解析异常。
     */
    public ResultInfo<T> getResultInfo(boolean isPost, Class<T> clazz, Map<String, String> params) {
        Response response = OKHttpRequest.getImpl().post2(getUrl(), params, isPost);
        if (response == null) {
            return null;
        }
        // The clazz argument fills the T slot of the anonymous TypeReference, so data is parsed as
        // that class.
        return JSON.parseObject(response.body, new TypeReference<ResultInfo<T>>(clazz) {
        });
    }
}
