package com.game.sdk.domain;

/**
 * 我的消息列表
 */
public class MyMessageList {
}
