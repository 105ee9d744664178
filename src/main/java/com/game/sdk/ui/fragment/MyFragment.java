/*
 * Shows the logged-in user's profile (avatar, name, bound phone, red-packet balance and real-name
 * status) and routes taps to the binding, password, red-packet, WeChat official account and
 * account-switch flows. Each onResume starts UserInfoTask, which refreshes user data through
 * UserInfoEngin off the main thread. On success it posts message 2 to the handler, which copies
 * GoagalInfo.userInfo into the views. Real-name verification runs through AuthDialog, which calls
 * back startAuth or closeAuth. A successful UserAuthTask closes the dialog, may show a notice from
 * GoagalInfo.noticeMsg, and then refreshes the profile. Login state is shared through GoagalInfo's
 * static fields.
 */
package com.game.sdk.ui.fragment;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.sdk.FYGameSDK;
import com.game.sdk.domain.AuthInfo;
import com.game.sdk.domain.GoagalInfo;
import com.game.sdk.domain.ResultInfo;
import com.game.sdk.engin.UserAuthEngin;
import com.game.sdk.engin.UserInfoEngin;
import com.game.sdk.ui.MainActivity;
import com.game.sdk.utils.StringUtils;
import com.game.sdk.utils.Util;
import com.game.sdk.view.AuthDialog;
import com.game.sdk.view.CustomRoundImageView;
import com.game.sdk.view.NoticeDialog;
import com.squareup.picasso.Picasso;

/**
 * 我的
 */
public class MyFragment extends BaseFragment implements View.OnClickListener, AuthDialog.AuthListener {
    private FYGameSDK fyGameSDK;
    private MainActivity mainActivity;
    private CustomRoundImageView ivMineAvtor;
    private TextView tvUserId, tvBindPhone, tvModifyPwd, tvRedMoney, tvRealNameState, tvRedPacketDetail, tvExchange;
    private TextView tvChangeAccount;
    private RelativeLayout rlRealNameLayout;
    private RelativeLayout rlBindWxOfficial;
    private UserInfoEngin userInfoEngin;

    private AuthDialog authDialog;
    private NoticeDialog noticeDialog;

    @Override
    public String getLayoutId() {
        return "fragment_main_mine";
    }

    @Override
    public void initVars() {
        super.initVars();
    }

    @Override
    public void initViews() {
        super.initViews();
        // This fragment must be hosted by MainActivity; any other host makes the cast throw.
        mainActivity = (MainActivity) getActivity();
        fyGameSDK = FYGameSDK.defaultSDK();

        ivMineAvtor = (CustomRoundImageView) findViewByString("mine_avtor_icon");

        tvUserId = findTextViewByString("tv_mine_user_id");
        tvBindPhone = findTextViewByString("tv_mine_bind_phone");
        tvModifyPwd = findTextViewByString("tv_modify_pwd");
        tvChangeAccount = findTextViewByString("tv_change_account");
        rlRealNameLayout = (RelativeLayout) findViewByString("rl_real_name_layout");

        tvRealNameState = findTextViewByString("tv_real_name_state");        //实名认证状态 已认证/未认证
        tvRedMoney = findTextViewByString("tv_red_money");        //我的红包金额
        tvRedPacketDetail = findTextViewByString("tv_red_packet_detail");
        tvExchange = findTextViewByString("tv_exchange");        //兑换
        rlBindWxOfficial = (RelativeLayout) findViewByString("rl_bind_wx_official");

        // The user id is read once, while views are built. An empty string is used when
        // GoagalInfo.userInfo is null.
        userInfoEngin = new UserInfoEngin(mainActivity, GoagalInfo.userInfo != null ? GoagalInfo.userInfo.userId : "");

        initListener();
    }

    private void initListener() {
        tvBindPhone.setOnClickListener(this);
        tvModifyPwd.setOnClickListener(this);
        tvChangeAccount.setOnClickListener(this);
        rlRealNameLayout.setOnClickListener(this);
        tvRedPacketDetail.setOnClickListener(this);
        rlBindWxOfficial.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because this runs on every resume, the profile is reloaded whenever the user comes back,
        // for example after binding a phone on another page.
        new UserInfoTask().execute();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == findIdByString("tv_mine_bind_phone")) {
            //0为我的页面
            GoagalInfo.bindMobileFrom = 0;
            mainActivity.changeFragment(MainActivity.PAGE_BIND_PHONE);
        } else if (v.getId() == findIdByString("tv_modify_pwd")) {
            mainActivity.changeFragment(MainActivity.PAGE_MODIFY_PWD);
        } else if (v.getId() == findIdByString("tv_change_account")) {
            //清空用户的登录记录,返回游戏登录界面
            GoagalInfo.loginType = 2;
            GoagalInfo.isLogin = false;
            // loginType and isLogin are set before switchUser is called, so they already hold
            // their new values when it runs. The host activity is closed afterwards.
            fyGameSDK.switchUser();
            mainActivity.finish();
        } else if (v.getId() == findIdByString("rl_real_name_layout")) {
            //实名认证
            authDialog = new AuthDialog(mainActivity);
            authDialog.setAuthListener(this);
            authDialog.show();
        } else if (v.getId() == findIdByString("tv_red_packet_detail")) {
            mainActivity.changeFragment(MainActivity.PAGE_RED_PACKET_RECORD);
        } else if (v.getId() == findIdByString("rl_bind_wx_official")) {
            //绑定微信公众号
            mainActivity.changeFragment(MainActivity.PAGE_WX_OFFICIAL);
        }
    }

    @Override
    public void startAuth(String realName, String cardNumber, String mobile) {
        // Uses the same empty-id fallback as the UserInfoEngin built in initViews.
        UserAuthTask task = new UserAuthTask(GoagalInfo.userInfo != null ? GoagalInfo.userInfo.userId : "", realName, cardNumber, mobile);
        task.execute();
    }

    /**
     * 用户主动点击了 X,直接关闭窗口
     */
    @Override
    public void closeAuth() {
        // The isShowing check means a repeat close does not dismiss a dialog that is already gone.
        if (authDialog != null && authDialog.isShowing()) {
            authDialog.dismiss();
        }
        // A notice appears only when GoagalInfo.noticeMsg has text. Its dismiss listener does
        // nothing, unlike the one after a successful verification, which reloads the profile.
        if (!StringUtils.isEmpty(GoagalInfo.noticeMsg)) {
            noticeDialog = new NoticeDialog(mainActivity, GoagalInfo.noticeMsg);
            noticeDialog.show();
            noticeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });
        }
    }

    //实名认证
    private class UserAuthTask extends AsyncTask<String, Integer, ResultInfo<AuthInfo>> {
        private String userId = "";
        private String userName = "";
        private String sfzNumber = "";
        private String userPhone = "";

        public UserAuthTask(String userId, String userName, String sfzNumber, String userPhone) {
            this.userId = userId;
            this.userName = userName;
            this.sfzNumber = sfzNumber;
            this.userPhone = userPhone;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected ResultInfo<AuthInfo> doInBackground(String... params) {
            // Sends the four values captured by the constructor. execute is called with no
            // arguments, so params is empty.
            return new UserAuthEngin(mainActivity, userId, userName, sfzNumber, userPhone).run();
        }

        @Override
        protected void onPostExecute(ResultInfo<AuthInfo> authResultInfo) {
            super.onPostExecute(authResultInfo);
            // Code 1 means verified. Any other code shows the server's message and leaves the
            // dialog open, so the user can try again.
            if (authResultInfo.code == 1) {
                Util.toast(mainActivity, "认证成功");
                //认证成功并关闭
                if (authDialog != null && authDialog.isShowing()) {
                    authDialog.dismiss();
                }
                if (!StringUtils.isEmpty(GoagalInfo.noticeMsg)) {//不为空
                    noticeDialog = new NoticeDialog(mainActivity, GoagalInfo.noticeMsg);
                    noticeDialog.show();
                    noticeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // The profile, including the real-name label, is reloaded only after
                            // the user dismisses the notice.
                            new UserInfoTask().execute();
                        }
                    });
                } else {//为空 重新获取一遍用户信息
                    new UserInfoTask().execute();
                }
            } else {
                Util.toast(mainActivity, authResultInfo.message);
            }
        }
    }

    /**
     * new Handler() binds to the looper of the thread that constructs the fragment. handleMessage
     * updates views, so that thread must be the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 2 is the only message value handled. UserInfoTask sends it after a successful fetch.
            if (msg.what == 2) {//获取用户信息
                if (GoagalInfo.userInfo != null) {
                    if (!StringUtils.isEmpty(GoagalInfo.userInfo.face)) {
                        Picasso.with(mainActivity).load(GoagalInfo.userInfo.face).into(ivMineAvtor);
                    }
                }
                // Shows the nickname, or falls back to the username when the nickname is empty.
                tvUserId.setText(StringUtils.isEmpty(GoagalInfo.userInfo.nickName) ? GoagalInfo.userInfo.username : GoagalInfo.userInfo.nickName);

                if (!TextUtils.isEmpty(GoagalInfo.userInfo.mobile)) {
                    // When mobile is empty, the label keeps whatever text it already had.
                    tvBindPhone.setText(GoagalInfo.userInfo.mobile);
                }
                tvRedMoney.setText(GoagalInfo.userInfo.redMoney + "元");
                // A realAuthStatus of 1 shows verified. Any other value, including 0, shows
                // unverified.
                tvRealNameState.setText(GoagalInfo.userInfo.realAuthStatus == 1 ? "已实名认证" : "未认证");
            }
        }
    };

    private class UserInfoTask extends AsyncTask<String, Integer, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // The Boolean only says whether the fetch worked. The handler then reads the profile
            // from GoagalInfo.userInfo, not from this task.
            return userInfoEngin.getUserInfo();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // A false result leaves every view showing its previous values.
            if (result) {
                Message msg = new Message();
                msg.what = 2;
                handler.sendMessage(msg);
            }
        }
    }
}
