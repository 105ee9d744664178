package com.bramelio.plugin.manager.cache;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * 支付环境信息
 *
 * Answers from what the device has at the time of the call: a pay plugin counts as installed when
 * its pay class (com.bramelio.plugin.pay.*) loads, an app when the package manager knows it at a
 * version that supports its pay.
 */
public final class MessageCache
{
    private static final String PLUGIN_PACKAGE = "com.bramelio.plugin.pay.";
    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    /** WeChat pay and QQ wallet pay both need version 5.0 or later of their app. */
    private static final int PAY_MIN_MAJOR_VERSION = 5;

    /**
     * Created lazily under the class lock. No answers are stored, so every call checks the device
     * again.
     */
    private static MessageCache instance = null;

    private MessageCache()
    {
    }

    public static synchronized MessageCache getInstance()
    {
        if (instance == null)
        {
            instance = new MessageCache();
        }
        return instance;
    }

    public boolean isUpmpPayPluginInstalled()
    {
        return pluginLoads("UpmpPayPlugin");
    }

    public boolean isAlipayPluginInstalled()
    {
        return pluginLoads("AlipayPlugin");
    }

    public boolean isWechatWapPluginInstalled()
    {
        return pluginLoads("WechatWapPlugin");
    }

    public boolean isWechatPluginPluginInstalled()
    {
        return pluginLoads("WechatPluginPlugin");
    }

    public boolean isBaiduPayPluginInstalled()
    {
        return pluginLoads("BaiduPayPlugin");
    }

    public boolean isQqPayPluginInstalled()
    {
        return pluginLoads("QqPayPlugin");
    }

    public boolean isWechatInstalled()
    {
        return packageInfo(WECHAT_PACKAGE) != null;
    }

    public boolean isWechatPaySupportVersion()
    {
        return supportsPay(WECHAT_PACKAGE);
    }

    /**
     * Same check as isWechatPaySupportVersion.
     */
    public boolean isWechatPluginPaySupportVersion()
    {
        return supportsPay(WECHAT_PACKAGE);
    }

    public boolean isQqPayInstalled()
    {
        return packageInfo(QQ_PACKAGE) != null;
    }

    public boolean isQqPaySupportVersion()
    {
        return supportsPay(QQ_PACKAGE);
    }

    private static boolean pluginLoads(final String simpleName)
    {
        try
        {
            // Class.forName also initializes the class, so its static initializer runs on the
            // first check.
            Class.forName(PLUGIN_PACKAGE + simpleName);
            return true;
        }
        catch (ClassNotFoundException | LinkageError e)
        {
            return false;
        }
    }

    /**
     * The version name's first number, e.g. 8 for "8.0.49", must reach PAY_MIN_MAJOR_VERSION.
     */
    private static boolean supportsPay(final String packageName)
    {
        final PackageInfo info = packageInfo(packageName);
        if (info == null || info.versionName == null)
        {
            return false;
        }
        try
        {
            // Splits at the first non-digit: "8.0.49" gives "8". A name that starts with a
            // non-digit gives "", which fails to parse and so returns false.
            return Integer.parseInt(info.versionName.split("\\D", 2)[0]) >= PAY_MIN_MAJOR_VERSION;
        }
        catch (NumberFormatException e)
        {
            return false;
        }
    }

    /**
     * The template hands no context on, so the running application's package manager is asked;
     * null when the package is unknown.
     */
    private static PackageInfo packageInfo(final String packageName)
    {
        try
        {
            // Any failure gives null: reflection errors, no current application (a null context
            // throws here), or NameNotFoundException.
            final Context context = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return context.getPackageManager().getPackageInfo(packageName, 0);
        }
        catch (Exception e)
        {
            return null;
        }
    }
}
