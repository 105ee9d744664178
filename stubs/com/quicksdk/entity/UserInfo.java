/*
 * Stand-in for the aggregation framework's API (the framework is the host program, not part of this project).
 */
package com.quicksdk.entity;

public class UserInfo {
	private String uid;
	private String userName;
	private String token;
	private String realName;
	private String age;

	public String getUID() {
		return uid;
	}

	public void setUID(String uid) {
		this.uid = uid;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public void setAge(String age) {
		this.age = age;
	}
}
