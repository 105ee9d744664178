/*
 * One red packet entry, holding the amount, claim condition, min and max amounts, claimed status,
 * and type, date, id and tag.
 */
package com.game.sdk.domain;

import com.alibaba.fastjson.annotation.JSONField;

public class RedPacketInfo {

    public RedPacketInfo() {
    }

    /**
     * Fills only amount, condition and status, so the other fields keep their defaults: null
     * strings and a zero date.
     */
    public RedPacketInfo(double money, String desc, int state) {
        this.money = money;
        this.desc = desc;
        this.state = state;
    }

    @JSONField(name = "red_money")
    public double money;                  //若为红包，则为红包金额：5

    @JSONField(name = "condition")
    public String desc;                         //红包领取条件

    @JSONField(name = "max_red_money")
    public String maxRedMoney;

    @JSONField(name = "min_red_money")
    public String minRedMoney;

    @JSONField(name = "status")
    public int state;                 //红包领取状态: 1已领  0未领

    public String red_type;

    public long date;

    public String id;

    public String tag;                          //红包类型
}
