/*
 * Holds the update flag from is_upd, where 1 means update, and the download address from down_url.
 */
package com.game.sdk.domain;

import com.alibaba.fastjson.annotation.JSONField;

//游戏版本更新
public class VersionInfo {

    @JSONField(name = "is_upd")
    public int isUpd;		//	是否需要更新  1=是
    @JSONField(name = "down_url")
    public String downUrl;	//新版下载地址
}
