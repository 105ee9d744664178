package com.game.sdk.domain;

/**
 * 积分商城的一项
 */
public class ScoreStore {
}
