package com.game.sdk.domain;

/**
 * 初始化信息
 */
public class InitInfo {

    /**
     * 0 or 1 picks the dialog size in AuthDialog.
     */
    public int vertical;
}
