/*
 * Lists the SDK's endpoints as compile-time constants, each one BASE_URL followed by a relative
 * path. OKHttpRequest.serverUrl keeps that path and swaps the host when fysdk.server is set.
 * Because the values are constant expressions, classes that use them compile the text in, so
 * changing a value here means rebuilding those classes too.
 */
package com.game.sdk.net.constans;

/**
 * SDK服务器的接口地址。设置了系统属性 fysdk.server 时，OKHttpRequest 把请求发到那里，保留路径。
 */
public class ServerConfig {

    /**
     * Must keep its trailing slash: the paths below start without one, so joining them gives a
     * path such as /user/login.
     */
    public static final String BASE_URL = "https://api2.game-sdk.example/";

    public static final String INIT_REPORT = BASE_URL + "Index2/report";            //上报

    public static final String INIT_URL = BASE_URL + "Index2/init";                 //初始化

    public static final String LOGIN_URL = BASE_URL + "user/login";                 //登录，账号第一次登录时注册

    public static final String ROLE_URL = BASE_URL + "user/role";                   //角色上报

    public static final String UPLOAD_INIT_BACK = BASE_URL + "Index2/init_back";    //初始化回传

    public static final String UPLOAD_LOG_INFO = BASE_URL + "Index2/log";           //上报日志

    public static final String UPD_TIME = BASE_URL + "user/upd_time";               //在线时间

    public static final String USER_INFO_URL = BASE_URL + "user/info";              //用户信息

    public static final String UPDATE_USER_INFO_URL = BASE_URL + "user/update";     //修改用户信息

    public static final String USER_AUTH = BASE_URL + "user/auth";                  //实名认证

    public static final String SEND_ACTION_MSG = BASE_URL + "msg/action";           //登录/支付后的未读消息数

    public static final String MY_MESSAGE_LIST_URL = BASE_URL + "msg/index";        //我的消息

    public static final String READ_MESSAGE_URL = BASE_URL + "msg/read";            //标记已读

    public static final String GAME_PACKAGE_LIST_URL = BASE_URL + "gift/index";     //礼包列表

    public static final String UPDATE_PASSWORD_URL = BASE_URL + "user/upd_pwd";     //修改密码

    public static final String VALIDATE_CODE_URL = BASE_URL + "user/send_code";     //发送手机验证码

    public static final String BIND_PHONE_URL = BASE_URL + "user/bind_phone";       //绑定手机
}
