/*
 * Holds a reply's text: the server body, or a fixed message on failure.
 */
package com.game.sdk.net.entry;

/**
 * 网络请求的应答：服务器返回的正文，失败时为提示信息
 */
public class Response {

    public String body;

    public Response(String body) {
        this.body = body;
    }
}
