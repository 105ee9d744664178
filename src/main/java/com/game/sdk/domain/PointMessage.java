/*
 * Holds the check-in message text read from the JSON key point_action_msg.
 */
package com.game.sdk.domain;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 签到信息
 *
 */
public class PointMessage {

    @JSONField(name = "point_action_msg")
    public String pointMessage;
}
