/*
 * Holds theme settings from the server: color strings for buttons, header, module titles, notices,
 * background and text, plus register and headline images.
 */
package com.game.sdk.domain;

import com.alibaba.fastjson.annotation.JSONField;

public class StyleInfo {

    @JSONField(name = "btn_color")
    public String btnColor;             //	按钮文字背景色	十六进制
    @JSONField(name = "head_color")
    public String headColor;            //页头背景色
    @JSONField(name = "module_color")
    public String moduleColor;          //模块标题背景色

    @JSONField(name = "notice_color")
    public String noticeColor;
    @JSONField(name = "bg_color")
    public String bgColor;              //	背景色	十六进制
    @JSONField(name = "font_color")
    public String fontColor;          //字体颜色
    @JSONField(name = "reg_img")
    public String regImage;               //注册页背景图
    @JSONField(name = "play_img")
    public String playImage;               //	国庆头图
    public String img;
    public String title;                //标题
    public int id;
    public int status;
    public int sort;
}
