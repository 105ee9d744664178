package com.game.sdk.ui.fragment;

import android.view.View;
import android.widget.ListView;

import com.game.sdk.domain.GoagalInfo;
import com.game.sdk.domain.RedPacketInfoWrapper;
import com.game.sdk.domain.ResultInfo;
import com.game.sdk.engin.RedPacketDetailListEngine;
import com.game.sdk.net.entry.Response;
import com.game.sdk.net.listeners.Callback;
import com.game.sdk.ui.MainActivity;
import com.game.sdk.ui.adapter.RedPacketListAdapter;
import com.game.sdk.utils.Util;

/**
 * 红包明细：用户领到的红包
 */
public class RedPacketDetailFragment extends BaseFragment implements View.OnClickListener {
    private MainActivity mainActivity;
    private RedPacketListAdapter adapter;

    @Override
    public String getLayoutId() {
        return "fragment_red_packet_detail";
    }

    @Override
    public void initViews() {
        super.initViews();
        mainActivity = (MainActivity) getActivity();
        findTextViewByString("title_tv").setText(findStringByResId("red_packet_detail"));
        findViewByString("back_iv").setOnClickListener(this);
        adapter = new RedPacketListAdapter(mainActivity, null);
        ((ListView) findViewByString("listView_packet_detail")).setAdapter(adapter);
    }

    @Override
    public void initData() {
        super.initData();
        String userId = GoagalInfo.userInfo == null ? "" : GoagalInfo.userInfo.userId;
        new RedPacketDetailListEngine(mainActivity).getPacketDetailList(userId, new Callback<RedPacketInfoWrapper>() {
            @Override
            public void onSuccess(final ResultInfo<RedPacketInfoWrapper> result) {
                mainActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result.code == 1 && result.data != null) {
                            adapter.setNewData(result.data.list);
                        } else {
                            Util.toast(mainActivity, result.message);
                        }
                    }
                });
            }

            @Override
            public void onFailure(final Response response) {
                mainActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Util.toast(mainActivity, response.body);
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == findIdByString("back_iv")) {
            mainActivity.changeFragment(MainActivity.PAGE_MINE);
        }
    }
}
