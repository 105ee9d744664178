package com.game.sdk.utils.push;

/**
 * 广播常量
 */
public class PushReceiverAction {
	
    /** 提示可以去领取红包 */
    public static final String GET_REDPACKET_ACTION = "GET_REDPACKET_ACTION";
    /** 提示不可以去领取红包 */
    public static final String DONT_GET_REDPACKET_ACTION = "DONT_GET_REDPACKET_ACTION";
    /** 推送新消息 */
    public static final String PUSH_ACTION = "com.bihu.driver.driverclient.push";
    /** 取消领取红包的权益 */
    public static final String CANCEL_REDPACKET_RIGHT = "CANCEL_REDPACKET_RIGHT";
}
