/*
 * Hosts the user center: onCreate resolves views by name with MResource.getIdByName, then opens
 * the gift tab. Every page change goes through showFragment, which swaps the content area and
 * hides the title and tab bars. changeFragment shows the bars again only for the three tab pages
 * and records that page in tab, which getTab returns. Page codes outside the switch are logged and
 * ignored.
 */
package com.game.sdk.ui;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.game.sdk.ui.fragment.ActivityRuleFragment;
import com.game.sdk.ui.fragment.BindPhoneFragment;
import com.game.sdk.ui.fragment.BindWxOfficialFragment;
import com.game.sdk.ui.fragment.GiftFragment;
import com.game.sdk.ui.fragment.MyFragment;
import com.game.sdk.ui.fragment.MyMessageFragment;
import com.game.sdk.ui.fragment.RedPacketDetailFragment;
import com.game.sdk.ui.fragment.RedPacketFragment;
import com.game.sdk.ui.fragment.UpdatePasswordFragment;
import com.game.sdk.utils.Logger;
import com.game.sdk.utils.MResource;

/**
 * 用户中心：标题栏（返回、我的消息）、内容区和 礼包/红包/我的 三个标签。
 * changeFragment 按页码换页（不带参数）；带参数的页面（礼包详情、消息详情）由列表页用 showFragment(页面, 参数) 打开。
 * 标签页显示标题栏和标签栏，其他页面自带标题栏，两栏隐藏。
 */
public class MainActivity extends Activity implements View.OnClickListener {
    /**
     * Each code picks one case in changeFragment's switch, so the codes must stay distinct; two
     * equal values would not compile as case labels.
     */
    public static final int PAGE_GIFT = 11;             //礼包
    public static final int PAGE_RED_PACKET = 12;       //红包
    public static final int PAGE_MINE = 14;             //我的
    public static final int PAGE_MODIFY_PWD = 7;        //修改密码
    public static final int PAGE_BIND_PHONE = 8;        //绑定手机
    public static final int PAGE_MESSAGE = 13;          //我的消息
    public static final int PAGE_RED_PACKET_RECORD = 17; //红包明细
    public static final int PAGE_WX_OFFICIAL = 18;      //绑定微信公众号
    public static final int PAGE_ACTIVITY_RULE = 19;    //活动规则

    /**
     * TAB_PAGES and TAB_NAMES are parallel: index i pairs a page code with the view ids ll_ plus
     * name and tv_ plus name, so both arrays must keep the same order and length.
     */
    private static final int[] TAB_PAGES = {PAGE_GIFT, PAGE_RED_PACKET, PAGE_MINE};
    private static final String[] TAB_NAMES = {"main_gift", "main_red_packet", "main_mine"};

    private View titleLayout;
    private View tabLayout;
    private TextView titleTv;
    private final TextView[] tabTvs = new TextView[TAB_PAGES.length];
    /**
     * Starts at PAGE_GIFT and changes only when changeFragment shows a tab page, so other pages
     * leave it on the last tab.
     */
    private int tab = PAGE_GIFT;                        //最近显示的标签页

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MResource.getIdByName(this, "layout", "fysdk_activity_main"));
        titleLayout = findViewById(id("common_title"));
        tabLayout = findViewById(id("main_tab_layout"));
        titleTv = (TextView) findViewById(id("tv_main_title"));
        findViewById(id("iv_main_back")).setOnClickListener(this);
        findViewById(id("message_title_logo")).setOnClickListener(this);
        for (int i = 0; i < TAB_PAGES.length; i++) {
            findViewById(id("ll_" + TAB_NAMES[i])).setOnClickListener(this);
            tabTvs[i] = (TextView) findViewById(id("tv_" + TAB_NAMES[i]));
        }
        // Runs last because changeFragment needs titleTv, both bars and tabTvs to be looked up
        // already.
        changeFragment(PAGE_GIFT);
    }

    private int id(String name) {
        return MResource.getIdByName(this, "id", name);
    }

    /** 按页码显示页面 */
    public void changeFragment(int page) {
        Fragment fragment;
        switch (page) {
            case PAGE_GIFT:
                fragment = new GiftFragment();
                break;
            case PAGE_RED_PACKET:
                fragment = new RedPacketFragment();
                break;
            case PAGE_MINE:
                fragment = new MyFragment();
                break;
            case PAGE_MODIFY_PWD:
                fragment = new UpdatePasswordFragment();
                break;
            case PAGE_BIND_PHONE:
                fragment = new BindPhoneFragment();
                break;
            case PAGE_MESSAGE:
                fragment = new MyMessageFragment();
                break;
            case PAGE_RED_PACKET_RECORD:
                fragment = new RedPacketDetailFragment();
                break;
            case PAGE_WX_OFFICIAL:
                fragment = new BindWxOfficialFragment();
                break;
            case PAGE_ACTIVITY_RULE:
                fragment = new ActivityRuleFragment();
                break;
            default:
                Logger.msg("没有页面 " + page);
                return;
        }
        // showFragment hides both bars and clears every tab's selection, so the loop below must
        // come after it to bring them back for a tab page.
        showFragment(fragment, null);
        // Example: page 12 matches index 1, so tab becomes 12, that tab is selected and its text
        // becomes the title; page 7 matches nothing and the bars stay hidden.
        for (int i = 0; i < TAB_PAGES.length; i++) {
            if (TAB_PAGES[i] == page) {
                tab = page;
                tabTvs[i].setSelected(true);
                titleTv.setText(tabTvs[i].getText());
                titleLayout.setVisibility(View.VISIBLE);
                tabLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /** 最近显示的标签页，从标题栏打开的页面返回到这里 */
    public int getTab() {
        return tab;
    }

    /** 在内容区显示 fragment，args 为它的参数；标签栏和标题栏先隐藏，标签页由 changeFragment 再显示 */
    public void showFragment(Fragment fragment, Bundle args) {
        // Arguments are set before the transaction because a fragment's arguments can't be set
        // once it is added; changeFragment passes null.
        fragment.setArguments(args);
        // commit schedules the replace, so the new fragment is not yet attached when this method
        // returns.
        getFragmentManager().beginTransaction().replace(id("main_content"), fragment).commit();
        titleLayout.setVisibility(View.GONE);
        tabLayout.setVisibility(View.GONE);
        for (TextView tabTv : tabTvs) {
            tabTv.setSelected(false);
        }
    }

    @Override
    public void onClick(View v) {
        // Back closes the whole activity rather than returning to a tab.
        if (v.getId() == id("iv_main_back")) {
            finish();
            return;
        } else if (v.getId() == id("message_title_logo")) {
            // The message page hides the bars but leaves tab unchanged, so getTab still returns
            // the tab shown before.
            changeFragment(PAGE_MESSAGE);
            return;
        }
        // A click that matches no tab id passes through the loop and does nothing.
        for (int i = 0; i < TAB_PAGES.length; i++) {
            if (v.getId() == id("ll_" + TAB_NAMES[i])) {
                changeFragment(TAB_PAGES[i]);
            }
        }
    }
}
