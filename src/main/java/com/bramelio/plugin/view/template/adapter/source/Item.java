package com.bramelio.plugin.view.template.adapter.source;

/**
 * 支持的Item类型
 */
public interface Item {
}
