/*
 * Shows the official account name. The copy button puts the text of weixin_number_tv onto the
 * system clipboard and confirms with a toast, and back returns to the mine page.
 */
package com.game.sdk.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.game.sdk.ui.MainActivity;
import com.game.sdk.utils.Util;

/**
 * 绑定微信公众号：公众号名称，复制后到微信里搜索关注
 */
public class BindWxOfficialFragment extends BaseFragment implements View.OnClickListener {
    private MainActivity mainActivity;

    @Override
    public String getLayoutId() {
        return "fragment_bind_wx_official";
    }

    @Override
    public void initViews() {
        super.initViews();
        mainActivity = (MainActivity) getActivity();
        findTextViewByString("title_tv").setText(findStringByResId("wx_official_account"));
        findViewByString("back_iv").setOnClickListener(this);
        findViewByString("copy_weixin_btn").setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == findIdByString("back_iv")) {
            mainActivity.changeFragment(MainActivity.PAGE_MINE);
        } else if (v.getId() == findIdByString("copy_weixin_btn")) {
            ClipboardManager cm = (ClipboardManager) mainActivity.getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies whatever the layout's text view holds, so the shown name and the copied name
            // cannot differ.
            cm.setPrimaryClip(ClipData.newPlainText("Label", findTextViewByString("weixin_number_tv").getText()));
            Util.toast(mainActivity, "复制成功");
        }
    }
}
