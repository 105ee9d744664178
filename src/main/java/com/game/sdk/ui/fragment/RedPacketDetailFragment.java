/*
 * Shows the user's received red packets. The list starts with a RedPacketListAdapter on a null
 * list, which displays nothing, and initData's reply swaps in result.data.list through setNewData.
 * Back returns to the mine page.
 */
package com.game.sdk.ui.fragment;

import android.view.View;
import android.widget.ListView;

import com.game.sdk.domain.RedPacketInfoWrapper;
import com.game.sdk.domain.ResultInfo;
import com.game.sdk.engin.RedPacketDetailListEngine;
import com.game.sdk.ui.MainActivity;
import com.game.sdk.ui.adapter.RedPacketListAdapter;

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
        // Created in initViews so it exists before initData's callback can call setNewData on it.
        adapter = new RedPacketListAdapter(mainActivity, null);
        ((ListView) findViewByString("listView_packet_detail")).setAdapter(adapter);
    }

    @Override
    public void initData() {
        super.initData();
        new RedPacketDetailListEngine(mainActivity).getPacketDetailList(userId(), new UiCallback<RedPacketInfoWrapper>() {
            @Override
            protected void onData(ResultInfo<RedPacketInfoWrapper> result) {
                // A null list here just leaves zero rows, since the adapter's getCount handles
                // null.
                adapter.setNewData(result.data.list);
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
