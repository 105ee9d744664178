/*
 * Holds the current user as fastjson parses it; JSONField maps snake_case server keys such as
 * user_id and real_auth_status, and UserInfoEngin stores each successful fetch in
 * GoagalInfo.userInfo.
 */
package com.game.sdk.domain;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 用户信息
 */
public class UserInfo {

    @JSONField(name = "user_id")
    public String userId;

    @JSONField(name = "user_name")
    public String username;

    @JSONField(name = "nick_name")
    public String nickName;

    public String face;             //头像地址

    public String mobile;           //绑定的手机号

    @JSONField(name = "red_money")
    public String redMoney;         //红包金额

    @JSONField(name = "real_auth_status")
    public int realAuthStatus;      //1 已实名认证

    public int sex;

    public String birth;

    public String email;

    public String qq;
}
