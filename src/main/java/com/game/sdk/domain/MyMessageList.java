/*
 * Wraps the MessageInfo entries parsed for the my-messages page.
 */
package com.game.sdk.domain;

import java.util.List;

/**
 * 我的消息列表
 */
public class MyMessageList {

    public List<MessageInfo> list;
}
