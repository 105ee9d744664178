/*
 * Gathers role name, role level, red money, an amount list and two RedPacketInfo lists, each bound
 * by its field name.
 */
package com.game.sdk.domain;

import java.util.List;

public class RedPacketMainInfo {

    public String role_name;

    public String role_level;

    public String red_money;

    public List<Integer> amount_list;

    public List<RedPacketInfo> red_level_list;

    public List<RedPacketInfo> red_pay_list;

    public String face;

    public String name;
}
