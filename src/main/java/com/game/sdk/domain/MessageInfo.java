/*
 * Holds one message; date counts seconds, so multiply by 1000 before using it as Java
 * milliseconds.
 */
package com.game.sdk.domain;

/**
 * 一条消息：标题、正文（HTML）、发送时间（秒）
 */
public class MessageInfo {

    public int id;

    public String title;

    public String content;

    public long date;
}
