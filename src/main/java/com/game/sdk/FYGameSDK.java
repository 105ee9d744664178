/*
 * Runs one game session as a singleton. initSDK stores the game activity and the logout and exit
 * callbacks, then fetches init data. login shows a dialog and posts the credentials; on success it
 * fills GoagalInfo and starts a once-a-minute online-time report. pay stores the listener and
 * opens PayActivity, which takes the listener exactly once. Every server call goes through request
 * and answer, so results always reach callbacks on the main thread. The activity field is replaced
 * on each resume and cleared on destroy, and later calls such as exitSDK and createFloatButton use
 * it.
 */
package com.game.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.game.sdk.domain.AuthInfo;
import com.game.sdk.domain.GoagalInfo;
import com.game.sdk.domain.InitInfo;
import com.game.sdk.domain.LoginErrorMsg;
import com.game.sdk.domain.LogincallBack;
import com.game.sdk.domain.OnLoginListener;
import com.game.sdk.domain.OnPaymentListener;
import com.game.sdk.domain.ResultInfo;
import com.game.sdk.domain.UserInfo;
import com.game.sdk.engin.SendActionEngin;
import com.game.sdk.engin.UpdTimeEngin;
import com.game.sdk.floater.PluginFloater;
import com.game.sdk.net.constans.ServerConfig;
import com.game.sdk.net.entry.Response;
import com.game.sdk.net.impls.OKHttpRequest;
import com.game.sdk.net.listeners.Callback;
import com.game.sdk.net.listeners.OnHttpResonseListener;
import com.game.sdk.ui.PayActivity;
import com.game.sdk.utils.MResource;
import com.game.sdk.utils.StringUtils;
import com.game.sdk.utils.Util;

import java.util.HashMap;
import java.util.Map;

/**
 * SDK入口
 */
public class FYGameSDK {

    private static FYGameSDK instance;

    /**
     * Synchronized lazy creation, so concurrent first calls share one instance.
     */
    public static synchronized FYGameSDK defaultSDK() {
        if (instance == null) {
            instance = new FYGameSDK();
        }
        return instance;
    }

    /**
     * Stays null until initSDK runs; exitSDK checks for that before calling it.
     */
    private Runnable onExit;            //退出回调，初始化时注册

    /**
     * Bound to the main looper, so results and the online-time timer run on the UI thread whatever
     * thread calls in.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** 初始化：记下游戏Activity和登出、退出回调，向服务器取初始化信息（屏幕方向、公告） */
    public void initSDK(Activity activity, final OnSDKInitListener listener, Runnable onLogout, Runnable onExit) {
        this.activity = activity;
        this.onLogout = onLogout;
        this.onExit = onExit;
        Map<String, String> params = new HashMap<>();
        // Whatever FYGameApplication read from the manifest, or null if it found nothing.
        params.put("g", GoagalInfo.gameid);
        request(ServerConfig.INIT_URL, params, new Callback<JSONObject>() {
            @Override
            public void onSuccess(ResultInfo<JSONObject> result) {
                // Success needs both code 1 and a data object; anything else, including a body
                // that did not parse, ends in initFailure.
                if (result.code == 1 && result.data != null) {
                    // The same data object gives both the typed InitInfo and the raw notice
                    // string.
                    GoagalInfo.inItInfo = result.data.toJavaObject(InitInfo.class);
                    GoagalInfo.noticeMsg = result.data.getString("notice");
                    listener.initSuccess();
                } else {
                    listener.initFailure();
                }
            }

            @Override
            public void onFailure(Response response) {
                listener.initFailure();
            }
        });
    }

    /**
     * 登录：SDK的登录框（账号、密码），空着的一项只提示不发送；账号第一次登录时由服务器注册。
     * cancelable 为 true 时返回键可以关掉登录框，算登录失败。
     */
    public void login(final Activity activity, boolean cancelable, final OnLoginListener listener) {
        // The style and layout are found by name through MResource, not through generated R
        // constants.
        final Dialog dialog = new Dialog(activity, MResource.getIdByName(activity, "style", "CustomSdkDialog"));
        dialog.setContentView(MResource.getIdByName(activity, "layout", "fysdk_account_login_fragment"));
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                // A back-press cancel reaches the listener as a login error with this message.
                loginError(listener, "取消登录");
            }
        });
        final TextView user = (TextView) dialog.findViewById(MResource.getIdByName(activity, "id", "login_user_et"));
        final TextView password = (TextView) dialog.findViewById(MResource.getIdByName(activity, "id", "password_et"));
        dialog.findViewById(MResource.getIdByName(activity, "id", "btn_login")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field only shows a toast and returns, so the dialog stays open and
                // nothing is sent.
                if (StringUtils.isEmpty(user.getText())) {
                    Util.toast(activity, "请输入账号");
                    return;
                }
                if (StringUtils.isEmpty(password.getText())) {
                    Util.toast(activity, "请输入密码");
                    return;
                }
                Map<String, String> params = new HashMap<>();
                params.put("user_name", user.getText().toString());
                params.put("password", password.getText().toString());
                params.put("g", GoagalInfo.gameid);
                request(ServerConfig.LOGIN_URL, params, new Callback<JSONObject>() {
                    @Override
                    public void onSuccess(ResultInfo<JSONObject> result) {
                        // The dialog closes before the listener hears the result, on both success
                        // and failure.
                        dialog.dismiss();
                        if (result.code == 1 && result.data != null) {
                            loggedIn(result.data, listener);
                        } else {
                            loginError(listener, result.message);
                        }
                    }

                    @Override
                    public void onFailure(Response response) {
                        dialog.dismiss();
                        // With no parsed result, the raw response body becomes the error message.
                        loginError(listener, response.body);
                    }
                });
            }
        });
        dialog.show();
    }

    private void loggedIn(JSONObject data, OnLoginListener listener) {
        GoagalInfo.userInfo = data.toJavaObject(UserInfo.class);
        GoagalInfo.isLogin = true;
        // Taken now so the report threads use this id even if switchUser clears userInfo later.
        final String userId = GoagalInfo.userInfo.userId;
        // 登录后取未读消息数（SendActionEngin），之后每分钟上报在线时间
        new Thread(new Runnable() {
            @Override
            public void run() {
                new SendActionEngin(activity, userId, "login").run();
            }
        }).start();
        // The first online-time report fires one minute after login.
        startUpdTime();
        LogincallBack callBack = new LogincallBack();
        callBack.userId = userId;
        callBack.username = GoagalInfo.userInfo.username;
        // The sign comes from the response's token field, not from the UserInfo object.
        callBack.sign = data.getString("token");
        // Only a realAuthStatus of exactly 1 counts as authenticated.
        callBack.isAuthenticated = GoagalInfo.userInfo.realAuthStatus == 1;
        callBack.birthday = data.getString("birthday");
        listener.loginSuccess(callBack);
    }

    private static void loginError(OnLoginListener listener, String msg) {
        LoginErrorMsg error = new LoginErrorMsg();
        error.msg = msg;
        listener.loginError(error);
    }

    /** 一分钟后开始上报在线时间，已排着的先取消 */
    private void startUpdTime() {
        // Removing first keeps a single chain running: a login followed by two resumes still
        // reports once a minute.
        mainHandler.removeCallbacks(updTime);
        mainHandler.postDelayed(updTime, 60 * 1000);
    }

    /** 登录期间每分钟上报一次在线时间（UpdTimeEngin），登出后停止 */
    private final Runnable updTime = new Runnable() {
        @Override
        public void run() {
            // Once logged out, the runnable returns without reposting, which ends the chain.
            if (!GoagalInfo.isLogin || GoagalInfo.userInfo == null) {
                return;
            }
            final String userId = GoagalInfo.userInfo.userId;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    new UpdTimeEngin(activity, userId).run();
                }
            }).start();
            // Reposts without waiting for the report thread, so the interval does not depend on
            // how long a report takes.
            mainHandler.postDelayed(this, 60 * 1000);
        }
    };

    /** 角色上报：type 2 进入游戏，5 创建角色；callback 可为 null */
    public void setUserRole(int type, String userId, String roleId, String roleName, String serverId, String serverName, String level,
                            String extra, Callback<JSONObject> callback) {
        Map<String, String> params = new HashMap<>();
        // Every parameter is sent as a string, so the numeric type is converted here.
        params.put("type", String.valueOf(type));
        params.put("user_id", userId);
        params.put("role_id", roleId);
        params.put("role_name", roleName);
        params.put("server_id", serverId);
        params.put("server_name", serverName);
        params.put("role_level", level);
        params.put("extra", extra);
        // A null callback is allowed; answer drops the result.
        request(ServerConfig.ROLE_URL, params, callback);
    }

    /** 退出：确认框，确定后执行退出回调 */
    public void exitSDK() {
        // Uses the activity stored by initSDK or the last onResume; the cancel button just closes
        // the dialog.
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onExit != null) {
                            onExit.run();
                        }
                    }
                })
                .show();
    }

    /** 异步POST；结果在主线程交给 callback（可为 null），没有应答或正文不是JSON时为 onFailure */
    private void request(String url, Map<String, String> params, final Callback<JSONObject> callback) {
        OKHttpRequest.getImpl().apost2(url, params, new OnHttpResonseListener() {
            @Override
            public void onSuccess(final Response response) {
                ResultInfo<JSONObject> result = null;
                try {
                    // A body that does not parse as a ResultInfo leaves result null, and the
                    // caller is then told onFailure.
                    result = JSON.parseObject(response.body, new TypeReference<ResultInfo<JSONObject>>() {
                    });
                } catch (RuntimeException e) {
                    // 下面按失败处理
                }
                answer(callback, result, response);
            }

            @Override
            public void onFailure(Response response) {
                answer(callback, null, response);
            }
        }, true);
    }

    private void answer(final Callback<JSONObject> callback, final ResultInfo<JSONObject> result, final Response response) {
        // With no callback there is nothing to post to the main thread.
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A parsed result goes to onSuccess even if its code signals an error; callers
                // check the code themselves.
                if (result != null) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailure(response);
                }
            }
        });
    }

    // 生命周期（ActivityAdapter 转发）：悬浮窗在 onResume 显示、onStop 移除由适配器完成

    /** 本SDK在 onCreate 时没有要做的 */
    public void onCreate() {
    }

    /** 本SDK在 onStart 时没有要做的 */
    public void onStart(Activity activity) {
    }

    /** 记下当前游戏Activity（悬浮窗显示在它上面），悬浮窗的传感器开始监听；已登录时（重建的Activity也是）上报在线时间 */
    public void onResume(Activity activity) {
        // Replaces the activity from initSDK, so the floater and dialogs attach to the activity
        // currently in front.
        this.activity = activity;
        PluginFloater.getInstance(activity).onResume();
        if (GoagalInfo.isLogin) {
            // onDestroy cancels the timer, so a recreated activity restarts it here once it
            // resumes while logged in.
            startUpdTime();
        }
    }

    /** 悬浮窗的传感器停止监听 */
    public void onPause(Activity activity) {
        PluginFloater.getInstance(activity).onPause();
    }

    /** 本SDK在 onStop 时没有别的要做的 */
    public void onStop(Activity activity) {
    }

    /** 本SDK在 onRestart 时没有要做的 */
    public void onRestart() {
    }

    /** 游戏Activity销毁：停止在线时间上报，移除悬浮窗和它的传感器监听 */
    public void onDestroy(Activity activity) {
        // Stops the online-time chain whether or not the user is logged in.
        mainHandler.removeCallbacks(updTime);
        // The floater is removed only if createFloatButton ever showed it.
        if (floaterShown) {
            PluginFloater.getInstance(activity).removed();
        }
        // After this, createFloatButton and removeFloatButton do nothing until the next onResume.
        this.activity = null;
    }

    /** 本SDK没有要处理的 Intent */
    public void onNewIntent(Intent intent, Activity activity) {
    }

    /** 本SDK没有启动等结果的页面 */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    /**
     * Held only from pay until takePaymentListener; a second pay before then replaces the first
     * listener.
     */
    private OnPaymentListener paymentListener;

    /** 支付：打开SDK的支付页，listener 留到支付页给出结果 */
    public void pay(Activity context, String roleId, String amount, String serverId, String orderName,
                    String orderDesc, String orderID, OnPaymentListener listener) {
        paymentListener = listener;
        Intent intent = new Intent(context, PayActivity.class);
        // PayActivity reads the order id, name and amount from these extras; the other arguments
        // to pay are not sent.
        intent.putExtra(PayActivity.ORDER_ID, orderID);
        intent.putExtra(PayActivity.ORDER_NAME, orderName);
        intent.putExtra(PayActivity.AMOUNT, amount);
        context.startActivity(intent);
    }

    /** 支付页给出结果时取走 listener：每单只回调一次 */
    public OnPaymentListener takePaymentListener() {
        // Clears the field as it returns the listener, so a second call gets null.
        OnPaymentListener listener = paymentListener;
        paymentListener = null;
        return listener;
    }

    /** 实名认证成功后保存认证信息 */
    public void setAuthInfo(AuthInfo authInfo) {
        // 当前用户已实名认证
        if (GoagalInfo.userInfo != null) {
            // loggedIn reads a value of 1 as authenticated; with no user logged in, nothing
            // changes.
            GoagalInfo.userInfo.realAuthStatus = 1;
        }
    }

    /**
     * Set by initSDK and each onResume, and cleared by onDestroy.
     */
    Activity activity;          //当前游戏Activity，初始化和生命周期时设置，悬浮窗显示在它上面

    /**
     * Stays null until initSDK runs; switchUser skips it while it is null.
     */
    Runnable onLogout;          //登出回调，初始化时注册

    /** 切换账号：清空登录，移除悬浮窗，通知登出 */
    public void switchUser() {
        // Clearing isLogin also makes the pending online-time runnable stop at its next run.
        GoagalInfo.userInfo = null;
        GoagalInfo.isLogin = false;
        removeFloatButton();
        if (onLogout != null) {
            onLogout.run();
        }
    }

    /**
     * Only ever set to true, by createFloatButton when an activity is present.
     */
    private boolean floaterShown;   //悬浮窗显示过才需要在销毁时移除

    /** 在当前游戏Activity上显示悬浮窗 */
    public void createFloatButton() {
        // With no current activity, nothing is shown and the flag is left unchanged.
        if (activity != null) {
            floaterShown = true;
            PluginFloater.getInstance(activity).show(activity);
        }
    }

    /** 隐藏悬浮窗 */
    public void removeFloatButton() {
        // Hides the floater but leaves floaterShown set, so onDestroy still removes it.
        if (activity != null) {
            PluginFloater.getInstance(activity).hide();
        }
    }
}
