package com.game.sdk.engin;

/**
 * 各引擎单例创建时共用的锁
 */
public class MainModuleEngin {
}
