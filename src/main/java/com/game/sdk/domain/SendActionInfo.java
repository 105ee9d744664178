/*
 * Holds the unread message count from no_read_num; the getter and setter read and write that same
 * public field.
 */
package com.game.sdk.domain;

import com.alibaba.fastjson.annotation.JSONField;

// 发送消息 和 获取消息数量
public class SendActionInfo {

    @JSONField(name = "no_read_num")
    public int noReadNum;

    public int getNoReadNum() {
        return noReadNum;
    }

    public void setNoReadNum(int noReadNum) {
        this.noReadNum = noReadNum;
    }
}
