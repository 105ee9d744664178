/*
 * Holds one gift package as fastjson parses it; JSONField maps the server keys change_note and
 * use_date onto the camel-case fields.
 */
package com.game.sdk.domain;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 礼包：名称、内容、使用说明、有效期
 */
public class GamePackageInfo {

    public String id;

    public String name;

    public String content;

    @JSONField(name = "change_note")
    public String changeNote;       //使用说明

    @JSONField(name = "use_date")
    public String useDate;          //有效期
}
