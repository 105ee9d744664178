/*
 * Holds the ScoreStore items read from the JSON key list.
 */
package com.game.sdk.domain;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class ScoreStoreList {

    @JSONField(name = "list")
    public List<ScoreStore> list;
}
