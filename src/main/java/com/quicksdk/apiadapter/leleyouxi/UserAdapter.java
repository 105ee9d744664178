/*
 * Bridges the game-facing user API to FYGameSDK: login, logout and role reporting go to the
 * channel SDK, and its callbacks become QuickSDK notifier calls. A successful login stores the
 * user in userInfo, which getUserInfo returns and setGameRoleInfo needs, then passes that user
 * with the login notifier to Connect. logoutSuccessed clears the stored user. On login the adapter
 * also records adult status and age in ExtendAdapter from the channel's verification data.
 * getInstance returns one shared instance.
 */
package com.quicksdk.apiadapter.leleyouxi;

import android.app.Activity;
import android.util.Log;

import com.game.sdk.FYGameSDK;
import com.game.sdk.domain.LoginErrorMsg;
import com.game.sdk.domain.LogincallBack;
import com.game.sdk.domain.OnLoginListener;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IUserAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.net.Connect;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UserAdapter implements IUserAdapter {
	/**
	 * Null until a login or account switch succeeds; logoutSuccessed sets it back to null.
	 */
	private UserInfo userInfo = null;
	private String tag = ActivityAdapter.tag;

	@Override
	public void login(final Activity activity) {
		Log.d(tag, "login");
		try {
			FYGameSDK.defaultSDK().login(activity, true, new OnLoginListener() {
				@Override
				public void loginSuccess(LogincallBack callInfo) {
					FYGameSDK.defaultSDK().createFloatButton();
					loginSuccessed(activity, callInfo.userId, callInfo.username, callInfo.sign);
					// Only a verified user whose birthday parses as yyyyMMdd gets an age; an
					// unverified user or an unparsable birthday is recorded as not adult with age
					// -1.
					if(callInfo.isAuthenticated){
						ExtendAdapter.getInstance().setAdultChannel(true);
						SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMdd");
						try {
							Date birthday = fmt.parse(callInfo.birthday);

							// Sets the age to -1 before computing, so it reads -1 unless the
							// computed age is stored below.
							ExtendAdapter.getInstance().setAgeChannel(-1);
							Date nowDate = new Date();
							// Age is the year difference, lowered by one while this year's
							// birthday is still ahead: years 24 apart with the birthday, moved
							// into the current year, still after now gives 23. The parsed birthday
							// is at midnight, so on the birthday itself it is earlier than now and
							// the full difference stands.
							int age = nowDate.getYear() - birthday.getYear();
							birthday.setYear(nowDate.getYear());
							if (birthday.getTime() >= nowDate.getTime()) {
								age = age - 1;
							}
							ExtendAdapter.getInstance().setAgeChannel(age);
						} catch (ParseException e) {
							e.printStackTrace();
							ExtendAdapter.getInstance().setAdultChannel(false);
							ExtendAdapter.getInstance().setAgeChannel(-1);
						}
					}else{
						ExtendAdapter.getInstance().setAdultChannel(false);
						ExtendAdapter.getInstance().setAgeChannel(-1);
					}
				}

				@Override
				public void loginError(LoginErrorMsg errorMsg) {
					// Only the SDK's message text is passed on; loginFailed turns a null message
					// into an empty string.
					loginFailed(errorMsg.msg);
				}
			});
		} catch (Exception ex) {
			// An exception while starting the login is reported and sent to the game as a login
			// failure.
			ExCollector.reportError(ex, ExNode.LOGIN);
			loginFailed(ex);
		}
	}

	@Override
	public void logout(Activity activity) {
		Log.d(tag, "logout");
		try {
			// Logout goes through the SDK's switchUser; userInfo is cleared in logoutSuccessed,
			// not here.
			FYGameSDK.defaultSDK().switchUser();
		} catch (Exception ex) {
			ExCollector.reportError(ex, ExNode.LOGOUT);
			logoutFailed(ex);
		}
	}

	@Override
	public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreate) {
		Log.d(tag, "setGameRoleInfo");
		CheckGameRoleInfo.check(roleInfo);
		// Without a logged-in user there is no account to record the role against.
		if (getUserInfo(activity) == null) {
			Log.e(tag, "setGameRoleInfo userInfo is null error, return");
			return;
		}
		// isCreate picks the type code sent to setUserRole; the party name fills the extra slot
		// and the last argument is null.
		int type = 2;
		if (isCreate) {
			type = 5;
		}
		String userId = getUserInfo(activity).getUID();
		String roleId = roleInfo.getGameRoleID();
		String roleName = roleInfo.getGameRoleName();
		String level = roleInfo.getGameRoleLevel();
		String serverName = roleInfo.getServerName();
		String serverId = roleInfo.getServerID();
		String extra = roleInfo.getPartyName();

		FYGameSDK.defaultSDK().setUserRole(type, userId, roleId, roleName, serverId, serverName, level, extra, null);
	}

	@Override
	public UserInfo getUserInfo(Activity activity) {
		return userInfo;
	}

	/**
	 * Replaces any earlier user, then hands the new user and the login notifier to Connect.
	 */
	public void loginSuccessed(Activity activity, String uid, String username, String token) {
		Log.d(tag, "login successed");
		userInfo = new UserInfo();
		userInfo.setUID(uid);
		userInfo.setUserName(username);
		userInfo.setToken(token);

		Connect.getInstance().login(activity, userInfo, QuickSDK.getInstance().getLoginNotifier());
	}


	public void loginFailed(Throwable ex) {
		Log.e(tag, "login failed");
		SdkAdapter.printThrowableInfo(ex);

		// Each notifier may be unset; then the failure is only logged.
		if (QuickSDK.getInstance().getLoginNotifier() != null) {
			QuickSDK.getInstance().getLoginNotifier().onFailed(ex.getMessage(), "");
		}
	}

	public void loginFailed(String content) {
		Log.e(tag, "login failed content：" + content);

		if (QuickSDK.getInstance().getLoginNotifier() != null) {
			QuickSDK.getInstance().getLoginNotifier().onFailed(content == null ? "" : content, "");
		}
	}

	public void loginCanceled() {
		Log.d(tag, "login canceled");

		if (QuickSDK.getInstance().getLoginNotifier() != null) {
			QuickSDK.getInstance().getLoginNotifier().onCancel();
		}
	}

	/**
	 * Same steps as loginSuccessed, but Connect gets the switch-account notifier.
	 */
	public void switchAccountSuccessed(Activity activity, String uid, String username, String token) {
		Log.d(tag, "switchAccount successed");
		userInfo = new UserInfo();
		userInfo.setUID(uid);
		userInfo.setUserName(username);
		userInfo.setToken(token);
		Connect.getInstance().login(activity, userInfo, QuickSDK.getInstance().getSwitchAccountNotifier());
	}

	public void switchAccountFailed(String content) {
		Log.e(tag, "switchAccount failed content：" + content);
		if (QuickSDK.getInstance().getSwitchAccountNotifier() != null) {
			QuickSDK.getInstance().getSwitchAccountNotifier().onFailed(content == null ? "" : content, "");
		}
	}

	public void switchAccountCanceled() {
		Log.d(tag, "switchAccount canceled");
		if (QuickSDK.getInstance().getSwitchAccountNotifier() != null) {
			QuickSDK.getInstance().getSwitchAccountNotifier().onCancel();
		}
	}

	public void logoutSuccessed() {
		Log.d(tag, "logout successed");
		userInfo = null;
		if (QuickSDK.getInstance().getLogoutNotifier() != null) {
			QuickSDK.getInstance().getLogoutNotifier().onSuccess();
		}
	}


	public void logoutFailed(Throwable ex) {
		Log.e(tag, "logout failed");
		SdkAdapter.printThrowableInfo(ex);
		if (QuickSDK.getInstance().getLogoutNotifier() != null) {
			QuickSDK.getInstance().getLogoutNotifier().onFailed(ex.getMessage(), "");
		}
	}

	public void logoutFailed(String content) {
		Log.e(tag, "logout failed content：" + content);
		if (QuickSDK.getInstance().getLogoutNotifier() != null) {
			QuickSDK.getInstance().getLogoutNotifier().onFailed(content == null ? "" : content, "");
		}
	}

	/**
	 * The JVM creates the instance once, when getInstance first loads this holder class.
	 */
	private static class AdapterHolder {
		private static UserAdapter adapter = new UserAdapter();
	}

	public static UserAdapter getInstance() {
		return AdapterHolder.adapter;
	}
}
