package com.bramelio.plugin.conf.code;

/**
 * 支付方式 (交易类型): each code is the one payAgentData names a pay method by.
 */
public enum TRANS_TYPE
{
    UPMP("upmp"),
    ALIPAY("alipay"),
    WECHAT_WAP_PAY("wechat_wap"),
    WECHAT_PLUGIN_PAY("wechat_plugin"),
    BAIDU_PAY("baidu"),
    QQ_PAY("qq");

    /**
     * Fixed strings matched by payAgentData. Renaming a constant leaves its code unchanged.
     */
    private final String code;

    TRANS_TYPE(final String code)
    {
        this.code = code;
    }

    public String getCode()
    {
        return code;
    }
}
