/*
 * Shows the red packet activity rules page, titled from the activity_rule string, whose back
 * control returns the host activity to the red packet page rather than to the mine page.
 */
package com.game.sdk.ui.fragment;

import android.view.View;

import com.game.sdk.ui.MainActivity;

/**
 * 红包活动规则
 */
public class ActivityRuleFragment extends BaseFragment implements View.OnClickListener {
    private MainActivity mainActivity;

    @Override
    public String getLayoutId() {
        return "fragment_activity_rule";
    }

    @Override
    public void initViews() {
        super.initViews();
        mainActivity = (MainActivity) getActivity();
        findTextViewByString("title_tv").setText(findStringByResId("activity_rule"));
        findViewByString("back_iv").setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == findIdByString("back_iv")) {
            mainActivity.changeFragment(MainActivity.PAGE_RED_PACKET);
        }
    }
}
