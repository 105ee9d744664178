/*
 * Declares only a nested ParamsInfo type, which has no members.
 */
package com.game.sdk.engin;

/**
 * 礼包详情
 */
public class GamePackageDetailEngin {

    public static class ParamsInfo {
    }
}
