package com.bramelio.plugin.view.util;

/**
 * 图片资源: file names of the images ImageHelper loads from the classpath.
 */
public final class LogoResource
{
    /**
     * Relative to ImageHelper's folder. A missing file makes loadDrawable return null.
     */
    public static final String BACK = "back.png";
    public static final String BRAMELIO_LOGO = "bramelio_logo.png";
    public static final String UPMP_LOGO = "upmp_logo.png";
    public static final String ALI_LOGO = "ali_logo.png";
    public static final String WECHAT_LOGO = "wechat_logo.png";
    public static final String BAIDU_LOGO = "baidu_logo.png";
    public static final String QQ_LOGO = "qq_logo.png";
}
