/*
 * Wraps the red packet records read from the JSON key list.
 */
package com.game.sdk.domain;

import java.util.List;

public class RedPacketInfoWrapper {

    public List<RedPacketInfo> list;

}
