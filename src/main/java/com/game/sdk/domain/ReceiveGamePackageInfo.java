/*
 * Holds the code string that the gift claim endpoint returns as its data.
 */
package com.game.sdk.domain;

import com.alibaba.fastjson.annotation.JSONField;

public class ReceiveGamePackageInfo {
    @JSONField(name="code")
    public String code;
}
