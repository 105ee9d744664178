package com.bramelio.plugin.conf;

/**
 * 插件配置
 */
public final class PluginConfig
{
    /**
     * 界面颜色 (ARGB)
     */
    public static final class color
    {
        /** Header background, a dark grey under the white back button and the logo. */
        public static final int thin_black = 0xFF3C3C3C;
        /**
         * white is the unpressed background of ItemButton; black is the text color there and in
         * OrderTitleView.
         */
        public static final int white = 0xFFFFFFFF;
        public static final int black = 0xFF000000;
    }
}
