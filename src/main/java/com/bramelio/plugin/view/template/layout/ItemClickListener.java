package com.bramelio.plugin.view.template.layout;

import android.view.View;

/**
 * Item点击事件
 */
public  interface ItemClickListener extends View.OnClickListener 
{

}
