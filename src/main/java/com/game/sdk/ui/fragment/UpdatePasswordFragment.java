/*
 * Changes the logged-in user's password. Submit checks the three fields locally, then runs
 * UpdatePasswordEngin in a background task with the old and new passwords. It toasts the server
 * message and returns to the mine page on code 1. The fields are read only when submit is pressed.
 */
package com.game.sdk.ui.fragment;

import android.os.AsyncTask;
import android.view.View;

import com.game.sdk.domain.ResultInfo;
import com.game.sdk.engin.UpdatePasswordEngin;
import com.game.sdk.ui.MainActivity;
import com.game.sdk.utils.StringUtils;
import com.game.sdk.utils.Util;

/**
 * 修改密码：原密码、新密码、确认新密码
 */
public class UpdatePasswordFragment extends BaseFragment implements View.OnClickListener {
    private MainActivity mainActivity;

    @Override
    public String getLayoutId() {
        return "update_password_fragment";
    }

    @Override
    public void initViews() {
        super.initViews();
        mainActivity = (MainActivity) getActivity();
        findTextViewByString("title_tv").setText(findStringByResId("update_ps_text"));
        findViewByString("back_iv").setOnClickListener(this);
        findViewByString("submit_btn").setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == findIdByString("back_iv")) {
            mainActivity.changeFragment(MainActivity.PAGE_MINE);
        } else if (v.getId() == findIdByString("submit_btn")) {
            String oldPassword = findTextViewByString("password_et").getText().toString();
            String newPassword = findTextViewByString("new_ps_et").getText().toString();
            String confirm = findTextViewByString("confirm_ps_et").getText().toString();
            // Checks run in order and stop at the first failure: any empty field, then a mismatch.
            // For example, old "a", new "b1" and confirm "b2" toast the mismatch and send nothing.
            // A field of spaces is not empty and passes.
            if (StringUtils.isEmpty(oldPassword) || StringUtils.isEmpty(newPassword) || StringUtils.isEmpty(confirm)) {
                Util.toast(mainActivity, "请输入密码");
            } else if (!newPassword.equals(confirm)) {
                Util.toast(mainActivity, "两次输入的新密码不一致");
            } else {
                // Only the old and new passwords go to the task; the confirmation is used only for
                // the match check above.
                new UpdatePasswordTask(oldPassword, newPassword).execute();
            }
        }
    }

    private class UpdatePasswordTask extends AsyncTask<String, Integer, ResultInfo<String>> {
        private final String oldPassword;
        private final String newPassword;

        UpdatePasswordTask(String oldPassword, String newPassword) {
            this.oldPassword = oldPassword;
            this.newPassword = newPassword;
        }

        @Override
        protected ResultInfo<String> doInBackground(String... params) {
            // userId is read here on the worker thread, so it reflects the login at send time.
            return new UpdatePasswordEngin(mainActivity, userId(), oldPassword, newPassword).run();
        }

        @Override
        protected void onPostExecute(ResultInfo<String> result) {
            // A null result is shown as a network failure; a non-null one always shows its
            // message, even on success.
            if (result == null) {
                Util.toast(mainActivity, "网络连接失败，请检查网络");
            } else {
                Util.toast(mainActivity, result.message);
                if (result.code == 1) {
                    mainActivity.changeFragment(MainActivity.PAGE_MINE);
                }
            }
        }
    }
}
