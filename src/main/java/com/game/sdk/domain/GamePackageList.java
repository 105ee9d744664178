/*
 * Wraps the gift list that GamePackageListEngin parses from the reply data.
 */
package com.game.sdk.domain;

import java.util.List;

/**
 * 游戏的礼包列表
 */
public class GamePackageList {

    public List<GamePackageInfo> list;
}
