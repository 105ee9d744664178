/*
 * Shows the player's red packets in two tabs, level packets and recharge packets, both filled from
 * a single request. initViews binds the views, adds a list footer that serves as the loading, "no
 * more" and no-data indicator, and selects the level tab; initData then asks RedPacketListEngine
 * for the data. The callback posts message 1 with the result, or message 2 for a failed or empty
 * answer, to the Handler field, which fills the header and stores both lists. A tab click sets
 * currentIndex and rebuilds the list from the stored lists without another request.
 */
package com.game.sdk.ui.fragment;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.game.sdk.domain.GoagalInfo;
import com.game.sdk.domain.RedPacketInfo;
import com.game.sdk.domain.RedPacketMainInfo;
import com.game.sdk.domain.ResultInfo;
import com.game.sdk.engin.RedPacketListEngine;
import com.game.sdk.net.entry.Response;
import com.game.sdk.net.listeners.Callback;
import com.game.sdk.ui.MainActivity;
import com.game.sdk.ui.adapter.RedPacketListAdapter;
import com.game.sdk.utils.DimensionUtil;
import com.game.sdk.utils.MResource;
import com.game.sdk.utils.StringUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class RedPacketFragment extends BaseFragment implements View.OnClickListener {

    //1-等级红包  2-充值红包
    private int currentIndex = 1;
    private LinearLayout llGradeContainer,llRechargeContainer;
    private TextView tvGradeRedPacket,tvRechargeRedPacket;
    private View viewGrade,viewRecharge;

    private ImageView ivPacketAvtorIcon;
    private TextView tvShareGame,tvActivityRule;
    private TextView tvRoleNickName;
    private TextView tvRoleLevel;

    private ListView redListView;
    private RedPacketListAdapter mAdapter;
    private List<RedPacketInfo> redPacketInfos;

    private MainActivity mainActivity;
    private View loadMoreView;
    private LinearLayout loadMoreLayout;
    private LinearLayout noMoreLayout;
    private ImageView loadMoreIcon;
    private TextView noMoreTv;
    private ImageView noDataIv;

    /**
     * Null until a message 1 arrives; after that it is replaced on each answer.
     */
    private List<RedPacketInfo> redLevelList;//等级
    private List<RedPacketInfo> redPayList;//充值

    private RedPacketListEngine packetListEngine;
    /**
     * The layout's own divider height, kept so setListViewData can restore it after setNoData has
     * set it to 0.
     */
    private int dividerHeight;

    @Override
    public String getLayoutId() {
        return "fragment_main_red_packet";
    }

    @Override
    public void initViews() {
        super.initViews();
        mainActivity = (MainActivity) getActivity();
        packetListEngine = new RedPacketListEngine(mainActivity);

        llGradeContainer = (LinearLayout) findViewByString("ll_grade_container");
        llRechargeContainer = (LinearLayout) findViewByString("ll_recharge_container");
        tvGradeRedPacket = findTextViewByString("tv_grade_red_packet");
        tvRechargeRedPacket = findTextViewByString("tv_recharge_red_packet");
        viewGrade = findViewByString("view_grade_red_packet");
        viewRecharge = findViewByString("view_recharge_red_packet");

        ivPacketAvtorIcon = findImageViewByString("red_packet_avtor_icon");
        tvShareGame = findTextViewByString("tv_share_game");
        tvActivityRule = findTextViewByString("tv_activity_rule");
        tvRoleNickName = findTextViewByString("tv_role_nickname");
        tvRoleLevel = findTextViewByString("tv_role_level");

        redListView = (ListView) findViewByString("red_packet_listview");

        // Inflated with no parent so that it can be handed to addFooterView below.
        loadMoreView = mainActivity.getLayoutInflater().inflate(MResource.getIdByName(mainActivity, "layout", "list_view_footer"), null);
        loadMoreLayout = (LinearLayout) loadMoreView.findViewById(MResource.getIdByName(mainActivity, "id", "load_more_layout"));
        noMoreLayout = (LinearLayout) loadMoreView.findViewById(MResource.getIdByName(mainActivity, "id", "no_more_layout"));
        loadMoreIcon = (ImageView) loadMoreView.findViewById(MResource.getIdByName(mainActivity, "id", "loading_icon"));
        noMoreTv = (TextView) loadMoreView.findViewById(MResource.getIdByName(mainActivity, "id", "no_more_tv"));
        noDataIv = (ImageView) loadMoreView.findViewById(MResource.getIdByName(mainActivity, "id", "no_data_iv"));

        // Added before setAdapter, which older ListView versions require for footers.
        redListView.addFooterView(loadMoreView);

        redPacketInfos = new ArrayList<>();
        mAdapter = new RedPacketListAdapter(getActivity(), redPacketInfos);
        redListView.setAdapter(mAdapter);
        // Read before anything changes the divider, so it holds the layout value.
        dividerHeight = redListView.getDividerHeight();
        // Runs setListViewData before any data exists: redLevelList is null, the adapter gets
        // null, and setNoData takes its null branch, so the footer shows the "no more" text until
        // the answer comes.
        setSelectTab(llGradeContainer);
        initListener();
    }

    @Override
    public void initData() {
        super.initData();
        getPacketListInfo();
    }

    private void getPacketListInfo() {
        // With no logged-in user the request is sent with an empty user id.
        final String userId = GoagalInfo.userInfo == null ? "" : GoagalInfo.userInfo.userId;
        final String gameId=GoagalInfo.gameid;
        packetListEngine.getPacketDetailList(userId, gameId, new Callback<RedPacketMainInfo>(){
            @Override
            public void onSuccess(ResultInfo<RedPacketMainInfo> result) {
                // Only code 1 with non-null data counts as success; a null result, any other code
                // or null data all become message 2.
                if (result != null && result.code== 1) {
                    if(result.data!=null){
                        //返回数据不为空
                        RedPacketMainInfo packetMainInfo=result.data;
                        // The result goes through the Handler so that the views are touched on the
                        // thread that owns its looper, not inside the callback.
                        Message message=handle.obtainMessage();
                        message.what=1;
                        message.obj=packetMainInfo;
                        handle.sendMessage(message);
                    }else{
                        Message message = handle.obtainMessage();
                        message.what = 2;
                        handle.sendMessage(message);
                    }
                } else {
                    Message message = handle.obtainMessage();
                    message.what = 2;
                    handle.sendMessage(message);
                }
            }

            // A network failure is shown as a toast of the response body, as on the other pages;
            // the footer keeps whatever state it had before.
            @Override
            public void onFailure(Response response) {
                toastFailure(mainActivity, response);
            }
        });
    }

    private Handler handle = new Handler() {
        public void handleMessage(Message msg) {
            // An answer that arrives after the fragment has left its activity is dropped; the page
            // asks again when it is shown again.
            if (getActivity() == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    RedPacketMainInfo packetMainInfo= (RedPacketMainInfo) msg.obj;
                    // With an empty face the previous image stays in place.
                    if (!StringUtils.isEmpty(packetMainInfo.face)) {
                        Picasso.with(getActivity()).load(packetMainInfo.face).into(ivPacketAvtorIcon);
                    }
                    tvRoleNickName.setText(packetMainInfo.name);
                    // Shown only when both parts are present, for example level "30" and a role
                    // name give "30级 " followed by the name; otherwise the old text stays.
                    if(!StringUtils.isEmpty(packetMainInfo.role_level)&&!StringUtils.isEmpty(packetMainInfo.role_name)){
                        tvRoleLevel.setText(packetMainInfo.role_level+"级 "+packetMainInfo.role_name);
                    }

                    // Both lists are kept so that switching tabs needs no new request.
                    redLevelList = packetMainInfo.red_level_list;
                    redPayList=packetMainInfo.red_pay_list;
                    setListViewData();
                    break;
                case 2:
                    // Message 2 leaves the stored lists untouched; setNoData judges by whatever
                    // list is currently shown.
                    setNoData();
                    break;
            }
        }
    };


    /**
     * 数据刷新
     */
    private void setListViewData() {
        // Any other currentIndex keeps the current list. The list is not copied: redPacketInfos
        // then refers to the same list object as the chosen field.
        if(currentIndex==1){
            //等级
            redPacketInfos=redLevelList;
        }else if(currentIndex==2){
            //充值
            redPacketInfos=redPayList;
        }
        mAdapter.setNewData(redPacketInfos);
        // The divider is restored here because setNoData may have set it to 0 for an empty tab.
        if (redPacketInfos != null && redPacketInfos.size() > 0) {
            loadMoreLayout.setVisibility(View.GONE);
            noMoreLayout.setVisibility(View.GONE);
            redListView.setDividerHeight(dividerHeight);
        } else {
            setNoData();
        }
    }

    /**
     * Hides the loading row and always shows the footer's no-more area; only its content depends
     * on the list.
     */
    private void setNoData(){
        loadMoreLayout.setVisibility(View.GONE);
        noMoreLayout.setVisibility(View.VISIBLE);

        // An empty list shows the no-data image with no dividers, while a null list shows the "no
        // more" text with 8dp padding. For example, an answer whose recharge list is [] shows the
        // image on that tab, but a missing recharge list shows the text.
        if (redPacketInfos != null && redPacketInfos.size() == 0) {
            redListView.setDividerHeight(DimensionUtil.dip2px(getActivity(), 0));
            noMoreLayout.setBackgroundColor(Color.TRANSPARENT);
            noMoreTv.setVisibility(View.GONE);
            noDataIv.setVisibility(View.VISIBLE);
        } else {
            noDataIv.setVisibility(View.GONE);
            noMoreTv.setVisibility(View.VISIBLE);
            noMoreTv.setText(findStringByResId("no_more_text"));
            noMoreTv.setPadding(0, DimensionUtil.dip2px(getActivity(), 8), 0, DimensionUtil.dip2px(getActivity(), 8));
        }
    }

    private void initListener(){
        llGradeContainer.setOnClickListener(this);
        llRechargeContainer.setOnClickListener(this);
        tvActivityRule.setOnClickListener(this);
    }

    private void resetTab(){
        tvGradeRedPacket.setSelected(false);
        tvRechargeRedPacket.setSelected(false);
        viewGrade.setVisibility(View.GONE);
        viewRecharge.setVisibility(View.GONE);
    }

    /**
     * Matches by identity against the two container fields; any other view clears both tabs and
     * only reloads the list.
     */
    private void setSelectTab(View view){
        resetTab();
        if(view==llGradeContainer) {
            tvGradeRedPacket.setSelected(true);
            viewGrade.setVisibility(View.VISIBLE);
        }else if(view==llRechargeContainer){
            tvRechargeRedPacket.setSelected(true);
            viewRecharge.setVisibility(View.VISIBLE);
        }
        setListViewData();
    }

    @Override
    public void onClick(View v) {
        // Ids are looked up by resource name and compared with the clicked view's id.
        if(v.getId()==findIdByString("ll_grade_container")){
            // currentIndex has to be set before setSelectTab, because setListViewData reads it to
            // pick the list.
            currentIndex=1;
            setSelectTab(v);
        }else if(v.getId()==findIdByString("ll_recharge_container")){
            currentIndex=2;
            setSelectTab(v);
        }else if(v.getId()==findIdByString("tv_activity_rule")){
            //活动规则
            mainActivity.changeFragment(MainActivity.PAGE_ACTIVITY_RULE);
        }
    }
}
