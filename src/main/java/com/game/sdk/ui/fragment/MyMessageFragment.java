/*
 * Lists the user's messages from page 1 of MyMessageEngin's list for the current game and opens
 * MessageDetailFragment for a tapped row. The messages field is shared by the inner adapter and
 * the item click handler. onData replaces that field and notifies the adapter, and both getView
 * and onItemClick index into it by position. The reply arrives on the main thread through
 * UiCallback.
 */
package com.game.sdk.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.game.sdk.domain.GoagalInfo;
import com.game.sdk.domain.MessageInfo;
import com.game.sdk.domain.MyMessageList;
import com.game.sdk.domain.ResultInfo;
import com.game.sdk.engin.MyMessageEngin;
import com.game.sdk.ui.MainActivity;
import com.game.sdk.utils.MResource;
import com.game.sdk.utils.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 我的消息：第一页消息，点一条打开消息详情
 */
public class MyMessageFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private MainActivity mainActivity;
    /**
     * Starts empty, so the list shows no rows until the first reply; each reply replaces it rather
     * than appending to it.
     */
    private List<MessageInfo> messages = new ArrayList<>();
    private MessageAdapter adapter = new MessageAdapter();

    @Override
    public String getLayoutId() {
        return "fysdk_my_message_fragment";
    }

    @Override
    public void initViews() {
        super.initViews();
        mainActivity = (MainActivity) getActivity();
        findTextViewByString("title_tv").setText(findStringByResId("fy_sdk_my_message"));
        findViewByString("back_iv").setOnClickListener(this);
        ListView listView = (ListView) findViewByString("my_message_list");
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // Requests page 1 only; no further pages are fetched.
        MyMessageEngin.getImpl(mainActivity).getMessageList(userId(), 1, GoagalInfo.gameid, new UiCallback<MyMessageList>() {
            @Override
            protected void onData(ResultInfo<MyMessageList> result) {
                // UiCallback has already ensured data is non-null; a null list inside it shows the
                // server message and keeps the current rows.
                if (result.data.list != null) {
                    messages = result.data.list;
                    adapter.notifyDataSetChanged();
                } else {
                    Util.toast(mainActivity, result.message);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == findIdByString("back_iv")) {
            // Returns to the tab the activity reports as current rather than to a fixed page.
            mainActivity.changeFragment(mainActivity.getTab());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions map straight to indices in messages because no header views are added to this
        // list.
        MessageInfo message = messages.get(position);
        Bundle args = new Bundle();
        // The detail page receives the message body and id under these two keys.
        args.putString("message_content", message.content);
        args.putInt("msg_id", message.id);
        mainActivity.showFragment(new MessageDetailFragment(), args);
    }

    /** 每行：标题和发送日期 */
    private class MessageAdapter extends BaseAdapter {
        /**
         * One formatter per adapter, used only from getView on the main thread.
         */
        private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public MessageInfo getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mainActivity).inflate(
                        MResource.getIdByName(mainActivity, "layout", "my_message_item"), parent, false);
            }
            MessageInfo message = getItem(position);
            findTextViewByString(convertView, "tv_message_title").setText(message.title);
            // date is treated as seconds and scaled to milliseconds for Date; for example, 90
            // becomes 90000 ms, one and a half minutes after the epoch, shown in the default time
            // zone.
            findTextViewByString(convertView, "tv_message_date").setText(format.format(new Date(message.date * 1000)));
            return convertView;
        }
    }
}
