/*
 * Generic server reply with a numeric code, the msg text and a typed data payload;
 * InitPostReportEngin treats code 1 as success.
 */
package com.game.sdk.domain;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 网络请求成功之后的数据封装类,ResultInfo
 *
 */
public class ResultInfo<T> {

    public int code;

    @JSONField(name = "msg")
    public String message;

    public T data;

}
