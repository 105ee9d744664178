/*
 * Shows a claimed gift package's content, usage note, usage date and redemption code, and lets the
 * user copy the code to the clipboard. All four values come from the fragment's argument bundle.
 * initViews binds the views and click listeners, and initData writes into those views, so it
 * relies on initViews having run first. The back button sends the host MainActivity to its gift
 * page, and Umeng session tracking starts and stops in onResume and onPause against the host
 * activity.
 */
package com.game.sdk.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.game.sdk.ui.MainActivity;
import com.game.sdk.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 礼包详情
 */
public class GamePackageResultFragment extends BaseFragment implements View.OnClickListener {
    private ImageView backIv;
    private TextView titleTv;
    private TextView contentTv;
    private TextView useDescTv;
    private TextView useDateTv;
    private TextView gpCodeTv;
    private FrameLayout mCopyLayout;
    private MainActivity mainActivity;
    /**
     * Redemption code taken from the "gp_code" argument. It stays null when no arguments were
     * passed, and then the copy button reports failure.
     */
    private String gpCode;


    @Override
    public String getLayoutId() {
        return "fysdk_game_package_result";
    }

    @Override
    public void initViews() {
        super.initViews();
        // The cast requires the host to be MainActivity. The click handlers and analytics calls
        // all go through this reference.
        mainActivity = (MainActivity) getActivity();

        backIv = findImageViewByString("back_iv");
        titleTv = findTextViewByString("title_tv");
        titleTv.setText(findStringByResId("gp_detail"));

        contentTv = findTextViewByString("tv_gp_content");
        useDescTv = findTextViewByString("tv_gp_use_desc");
        useDateTv = findTextViewByString("tv_gp_use_date");
        gpCodeTv = findTextViewByString("tv_gp_code");
        mCopyLayout = (FrameLayout) findViewByString("layout_code_copy");

        backIv.setOnClickListener(this);
        mCopyLayout.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();

        Bundle bundle = this.getArguments();
        // Without arguments the text views keep their layout text and gpCode stays null.
        if(bundle != null) {
            gpCode = bundle.getString("gp_code");
            contentTv.setText(bundle.getString("gp_content"));
            useDescTv.setText(bundle.getString("change_note"));
            useDateTv.setText(bundle.getString("gp_use_date"));
            // If the bundle has no "gp_code", string concatenation shows the prefix followed by
            // "null".
            gpCodeTv.setText("兑换码：" + gpCode);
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
        // View ids are looked up by name at runtime, so each click is matched by comparing against
        // a fresh id lookup.
        if (v.getId() == findIdByString("back_iv")) {
            mainActivity.changeFragment(MainActivity.PAGE_GIFT);
        }

        if(v.getId() == findIdByString("layout_code_copy")) {
            // Only a code that StringUtils.isBlank does not report as blank is copied. A null or
            // blank code shows the failure toast instead.
            if(!StringUtils.isBlank(gpCode)) {
                ClipboardManager cm = (ClipboardManager) mainActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setPrimaryClip(ClipData.newPlainText("Label", gpCode));
                Toast.makeText(mainActivity, "复制成功", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(mainActivity, "复制失败", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(mainActivity);
    }
}
