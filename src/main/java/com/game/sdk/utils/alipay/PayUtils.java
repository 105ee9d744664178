/*
 * Holds static Alipay settings as constants: the payment app id, the pid and target id used for
 * account-login authorization, and the merchant RSA2 and RSA private keys.
 */
package com.game.sdk.utils.alipay;

public class PayUtils {
	
    // 支付宝支付业务：入参app_id
    public static final String APPID = "";
    // 支付宝账户登录授权业务：入参pid值
    public static final String PID = "";
    // 支付宝账户登录授权业务：入参target_id值
    public static final String TARGET_ID = "";
    // 商户私钥
    public static final String RSA2_PRIVATE = "";
    // 商户私钥
    public static final String RSA_PRIVATE = "";
    
    private static final int SDK_PAY_FLAG = 1;

    private static final int SDK_AUTH_FLAG = 2;
	
}
