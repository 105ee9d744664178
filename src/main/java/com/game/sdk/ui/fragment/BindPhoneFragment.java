/*
 * Binds a mobile number to the logged-in user in two steps through one click handler. The validate
 * button sends a code to the typed number, and the submit button sends the number plus the typed
 * code. Both requests run in a PhoneTask on a background thread, and its result is toasted on the
 * main thread. Only a successful bind leaves the page, through back.
 */
package com.game.sdk.ui.fragment;

import android.os.AsyncTask;
import android.view.View;

import com.game.sdk.domain.GoagalInfo;
import com.game.sdk.domain.ResultInfo;
import com.game.sdk.engin.BindPhoneEngin;
import com.game.sdk.engin.ValidateCodeEngin;
import com.game.sdk.ui.MainActivity;
import com.game.sdk.utils.Util;

/**
 * 绑定手机：手机号、验证码；返回到 GoagalInfo.bindMobileFrom 说的地方（0为我的页面）
 */
public class BindPhoneFragment extends BaseFragment implements View.OnClickListener {
    private MainActivity mainActivity;

    @Override
    public String getLayoutId() {
        return "fysdk_bind_phone_fragment";
    }

    @Override
    public void initViews() {
        super.initViews();
        mainActivity = (MainActivity) getActivity();
        findTextViewByString("title_tv").setText(findStringByResId("bind_mobile_text"));
        findViewByString("back_iv").setOnClickListener(this);
        findViewByString("get_validate_btn").setOnClickListener(this);
        findViewByString("submit_btn").setOnClickListener(this);
    }

    /** 从我的页面进入时回到我的页面，否则关闭用户中心 */
    private void back() {
        if (GoagalInfo.bindMobileFrom == 0) {
            mainActivity.changeFragment(MainActivity.PAGE_MINE);
        } else {
            mainActivity.finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Read on every click, including back, before the clicked id is known.
        String mobile = findTextViewByString("phone_number_et").getText().toString();
        if (v.getId() == findIdByString("back_iv")) {
            back();
        } else if (v.getId() == findIdByString("get_validate_btn")) {
            // A null code is how PhoneTask tells a send-code request from a bind request.
            new PhoneTask(mobile, null).execute();
        } else if (v.getId() == findIdByString("submit_btn")) {
            new PhoneTask(mobile, findTextViewByString("validate_code_et").getText().toString()).execute();
        }
    }

    /** code 为 null 时发送验证码，否则用验证码绑定 */
    private class PhoneTask extends AsyncTask<String, Integer, ResultInfo<String>> {
        private final String mobile;
        private final String code;

        PhoneTask(String mobile, String code) {
            this.mobile = mobile;
            this.code = code;
        }

        @Override
        protected ResultInfo<String> doInBackground(String... params) {
            // Runs on the AsyncTask worker thread, so the engine calls stay off the main thread;
            // onPostExecute treats a null result as a network failure.
            if (code == null) {
                return new ValidateCodeEngin(mainActivity, mobile).run();
            }
            return new BindPhoneEngin(mainActivity, userId(), mobile, code).run();
        }

        @Override
        protected void onPostExecute(ResultInfo<String> result) {
            if (result == null) {
                Util.toast(mainActivity, "网络连接失败，请检查网络");
            } else {
                Util.toast(mainActivity, result.message);
                // A successful send-code reply only shows its message and keeps the page open so
                // the user can type the code; for example, code 1 with a null code stays, while
                // code 1 with a code goes back.
                if (result.code == 1 && code != null) {
                    back();
                }
            }
        }
    }
}
