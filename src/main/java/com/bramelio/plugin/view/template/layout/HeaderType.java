/*
 * Header styles: HEADER_DEFAULT picks the first header layout, HEADER_BACK the second.
 */
package com.bramelio.plugin.view.template.layout;

/**
 * 头部类型
 *
 */
public  enum HeaderType
{

    HEADER_DEFAULT, HEADER_BACK;

}
