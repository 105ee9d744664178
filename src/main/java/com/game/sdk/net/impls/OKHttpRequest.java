/*
 * Sends form or query requests through one lazily created OkHttpClient. apost2 queues a call and
 * reports through an OnHttpResonseListener on OkHttp's threads, while post2 blocks and returns a
 * Response or null. Both build their request with request, which routes the URL through serverUrl,
 * so setting the fysdk.server property redirects every later call. Parameters with null values are
 * dropped.
 */
package com.game.sdk.net.impls;

import com.game.sdk.net.entry.Response;
import com.game.sdk.net.listeners.OnHttpResonseListener;
import com.game.sdk.utils.Logger;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 基于OkHttp的网络请求。系统属性 fysdk.server（如 http://127.0.0.1:8080）设置时，请求发到那台服务器，保留原地址的路径。
 */
public class OKHttpRequest {

    private static OKHttpRequest impl;

    /**
     * One client serves all calls, so they share its connection pool and dispatcher threads.
     */
    private final OkHttpClient client = new OkHttpClient();

    public static synchronized OKHttpRequest getImpl() {
        if (impl == null) {
            impl = new OKHttpRequest();
        }
        return impl;
    }

    /**
     * 异步请求：isPost 为 true 时以表单POST，否则参数放在GET的查询串里。
     * 2xx 的正文交给 onSuccess；其余应答（记下应答码）和网络错误交给 onFailure，带固定的提示。
     */
    public void apost2(String url, Map<String, String> params, final OnHttpResonseListener listener, boolean isPost) {
        // enqueue returns at once; OkHttp later calls onFailure or onResponse on one of its own
        // threads.
        client.newCall(request(url, params, isPost)).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.msg("网络请求失败->" + e.getMessage());
                listener.onFailure(new Response("网络连接失败，请检查网络"));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response httpResponse) {
                // A non-2xx reply is closed unread and reported as a server error; only the status
                // code is logged.
                if (!httpResponse.isSuccessful()) {
                    Logger.msg("服务器应答->" + httpResponse.code());
                    httpResponse.close();
                    listener.onFailure(new Response("服务器错误，请联系客服"));
                    return;
                }
                Response response;
                try {
                    response = new Response(httpResponse.body().string());
                } catch (IOException e) {
                    Logger.msg("网络请求失败->" + e.getMessage());
                    listener.onFailure(new Response("网络连接失败，请检查网络"));
                    return;
                } finally {
                    // finally closes the reply on each path, including the early return from
                    // catch, so the connection is released before the listener runs.
                    httpResponse.close();
                }
                listener.onSuccess(response);
            }
        });
    }

    /**
     * 同步请求；没有应答（网络错误或非2xx）时返回 null。
     */
    public Response post2(String url, Map<String, String> params, boolean isPost) {
        try (okhttp3.Response httpResponse = client.newCall(request(url, params, isPost)).execute()) {
            // A non-2xx status gives null, so callers can't tell it apart from a network failure.
            return httpResponse.isSuccessful() ? new Response(httpResponse.body().string()) : null;
        } catch (IOException e) {
            Logger.msg("网络请求失败->" + e.getMessage());
            return null;
        }
    }

    private Request request(String url, Map<String, String> params, boolean isPost) {
        // HttpUrl.get throws IllegalArgumentException for a URL it can't parse, including a
        // fysdk.server value without http or https; that isn't an IOException, so it reaches the
        // caller.
        HttpUrl.Builder query = HttpUrl.get(serverUrl(url)).newBuilder();
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            // 表单和查询串都装不下 null，空值不发送
            if (param.getValue() == null) {
                continue;
            }
            if (isPost) {
                form.add(param.getKey(), param.getValue());
            } else {
                query.addQueryParameter(param.getKey(), param.getValue());
            }
        }
        Request.Builder builder = new Request.Builder().url(query.build());
        // For POST the form is attached and the URL gets no added query; for GET the empty form is
        // simply not used.
        return (isPost ? builder.post(form.build()) : builder).build();
    }

    private static String serverUrl(String url) {
        String server = System.getProperty("fysdk.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        HttpUrl parsedUrl = HttpUrl.get(url);
        String query = parsedUrl.encodedQuery() == null ? "" : "?" + parsedUrl.encodedQuery();
        // Trailing slashes on the server are stripped so the path's own leading slash isn't
        // doubled: a server ending in / joined with /user/info gives one slash, and any path
        // inside the property stays in front.
        return server.replaceAll("/+$", "") + parsedUrl.encodedPath() + query;
    }
}
