/*
 * Logs an error line for a null role info, or one line for each of the five role and server fields
 * that is null or empty; it never throws or changes the info.
 */
package com.quicksdk.apiadapter.leleyouxi;

import android.text.TextUtils;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;

/**
 * 检查游戏传入的角色信息，缺少的字段打印日志提醒接入方。
 */
public class CheckGameRoleInfo {

	public static void check(GameRoleInfo roleInfo) {
		if (roleInfo == null) {
			Log.e(ActivityAdapter.tag, "gameRoleInfo is null");
			// Stops here because each field check would dereference roleInfo.
			return;
		}
		warnIfEmpty("gameRoleID", roleInfo.getGameRoleID());
		warnIfEmpty("gameRoleName", roleInfo.getGameRoleName());
		warnIfEmpty("gameRoleLevel", roleInfo.getGameRoleLevel());
		warnIfEmpty("serverID", roleInfo.getServerID());
		warnIfEmpty("serverName", roleInfo.getServerName());
	}

	private static void warnIfEmpty(String name, String value) {
		if (TextUtils.isEmpty(value)) {
			Log.e(ActivityAdapter.tag, "gameRoleInfo." + name + " is empty");
		}
	}
}
