/*
 * Shows one message's HTML body in a web view and reports that message to the server as read.
 * initViews reads "message_content" and "msg_id" from the arguments and loads the content.
 * initData then starts ReadMessageTask only for a positive id, and the task's outcome is only
 * logged. The back button sends MainActivity to its message page, and Umeng session tracking
 * follows onResume and onPause.
 */
package com.game.sdk.ui.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.sdk.domain.ResultInfo;
import com.game.sdk.engin.ReadMessageEngin;
import com.game.sdk.ui.MainActivity;
import com.game.sdk.utils.Logger;
import com.game.sdk.utils.MResource;
import com.game.sdk.view.CustomWebView;
import com.umeng.analytics.MobclickAgent;

/**
 * 消息详情
 */
public class MessageDetailFragment extends BaseFragment implements View.OnClickListener {
    private ImageView backIv;
    private TextView titleTv;
    private MainActivity mainActivity;

    private CustomWebView webview;
    private String messageContent;
    /**
     * Defaults to 0, which initData treats as no message to mark. It stays 0 when there are no
     * arguments.
     */
    private int msgId;

    @Override
    public String getLayoutId() {
        return "fysdk_message_detail";
    }

    @Override
    public void initViews() {
        super.initViews();
        mainActivity = (MainActivity) getActivity();

        backIv = findImageViewByString("back_iv");
        titleTv = findTextViewByString("title_tv");
        titleTv.setText(findStringByResId("fy_sdk_my_message_detail"));
        Bundle bundle = this.getArguments();

        if (bundle != null) {
            messageContent = bundle.getString("message_content");
            // With the 0 default, a missing id skips the read-marking request entirely.
            msgId = bundle.getInt("msg_id", 0);
        }

        webview = (CustomWebView) mView.findViewById(MResource.getIdByName(mainActivity, "id", "message_detail"));
        // The content is loaded as an HTML string, with the charset carried in the MIME type
        // argument. When there are no arguments, messageContent is still null here.
        webview.loadData(messageContent, "text/html; charset=UTF-8", null);

        backIv.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();

        //标记该消息已读
        if (msgId > 0) {
            // The id is handed to the task through its constructor, and the task keeps its own
            // copy.
            new ReadMessageTask(msgId).execute();
        }
    }

    public void initTheme() {

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(mainActivity);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == findIdByString("back_iv")) {
            mainActivity.changeFragment(MainActivity.PAGE_MESSAGE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(mainActivity);
    }

    /**
     * 标记消息已读
     */
    private class ReadMessageTask extends AsyncTask<String, Integer, ResultInfo<String>> {
        /**
         * Shadows the fragment's msgId. The value passed to the constructor is the one
         * doInBackground sends.
         */
        int msgId = 0;

        public ReadMessageTask(int msgId) {
            this.msgId = msgId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ResultInfo<String> doInBackground(String... params) {
            return new ReadMessageEngin(mainActivity, msgId).run();
        }

        @Override
        protected void onPostExecute(ResultInfo<String> resultInfo) {
            super.onPostExecute(resultInfo);
            // Success is code 1. Either way the result is only written to the log, and the screen
            // does not change.
            if (resultInfo != null && resultInfo.code == 1) {
                Logger.msg("标记已读 success--->");
            } else {
                Logger.msg("标记已读 fail--->");
            }
        }
    }
}
