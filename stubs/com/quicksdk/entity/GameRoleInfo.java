/*
 * Stand-in for the aggregation framework's API (the framework is the host program, not part of this project).
 */
package com.quicksdk.entity;

/**
 * Holds a game role's and its server's names and IDs as plain strings; partyName has no setter, so
 * getPartyName always returns null.
 */
public class GameRoleInfo {
	private String gameRoleID;
	private String gameRoleName;
	private String gameRoleLevel;
	private String serverID;
	private String serverName;
	private String partyName;

	public String getGameRoleID() {
		return gameRoleID;
	}

	public void setGameRoleID(String gameRoleID) {
		this.gameRoleID = gameRoleID;
	}

	public String getGameRoleName() {
		return gameRoleName;
	}

	public void setGameRoleName(String gameRoleName) {
		this.gameRoleName = gameRoleName;
	}

	public String getGameRoleLevel() {
		return gameRoleLevel;
	}

	public void setGameRoleLevel(String gameRoleLevel) {
		this.gameRoleLevel = gameRoleLevel;
	}

	public String getServerID() {
		return serverID;
	}

	public void setServerID(String serverID) {
		this.serverID = serverID;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getPartyName() {
		return partyName;
	}
}
