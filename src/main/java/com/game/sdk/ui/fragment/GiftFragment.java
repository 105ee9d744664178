/*
 * Lists the gift packages for the current game and lets the user claim one. A successful claim
 * opens GamePackageResultFragment showing the returned code. initData starts GiftListTask, which
 * fetches the list off the main thread and replaces the gifts field that GiftAdapter reads. Each
 * row's button calls receive with that row's item. The claim result and the item's own fields are
 * packed into a Bundle whose keys match the ones GamePackageResultFragment reads in its initData.
 */
package com.game.sdk.ui.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.game.sdk.domain.GamePackageInfo;
import com.game.sdk.domain.GamePackageList;
import com.game.sdk.domain.GoagalInfo;
import com.game.sdk.domain.ReceiveGamePackageInfo;
import com.game.sdk.domain.ResultInfo;
import com.game.sdk.engin.GamePackageListEngin;
import com.game.sdk.engin.ReceiveGamePackageEngin;
import com.game.sdk.ui.MainActivity;
import com.game.sdk.utils.MResource;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼包：游戏的礼包列表，领取后打开礼包详情显示兑换码
 */
public class GiftFragment extends BaseFragment {
    private MainActivity mainActivity;
    /**
     * Starts empty, so the list shows zero rows until a fetch succeeds. GiftListTask replaces the
     * whole list rather than appending to it.
     */
    private List<GamePackageInfo> gifts = new ArrayList<>();
    private GiftAdapter adapter = new GiftAdapter();

    @Override
    public String getLayoutId() {
        return "fragment_main_gift";
    }

    @Override
    public void initViews() {
        super.initViews();
        mainActivity = (MainActivity) getActivity();
        ((ListView) findViewByString("game_package_list")).setAdapter(adapter);
    }

    @Override
    public void initData() {
        super.initData();
        new GiftListTask().execute();
    }

    /** 领取礼包，成功后带着兑换码和礼包信息打开礼包详情 */
    private void receive(final GamePackageInfo gift) {
        // The gift's id and the value from userId() identify the claim. Only the data callback
        // onData is overridden here.
        ReceiveGamePackageEngin.getImpl(mainActivity).receiveGamePk(gift.id, userId(), new UiCallback<ReceiveGamePackageInfo>() {
            @Override
            protected void onData(ResultInfo<ReceiveGamePackageInfo> result) {
                Bundle args = new Bundle();
                // These keys must match the ones read in GamePackageResultFragment.initData. A
                // mismatched key leaves that field empty on the detail page.
                args.putString("gp_code", result.data.code);
                args.putString("gp_content", gift.content);
                args.putString("change_note", gift.changeNote);
                args.putString("gp_use_date", gift.useDate);
                mainActivity.showFragment(new GamePackageResultFragment(), args);
            }
        });
    }

    private class GiftListTask extends AsyncTask<String, Integer, ResultInfo<GamePackageList>> {
        @Override
        protected ResultInfo<GamePackageList> doInBackground(String... params) {
            // Runs on a background thread and reads GoagalInfo.gameid at the moment the task runs.
            return new GamePackageListEngin(mainActivity, GoagalInfo.gameid).run();
        }

        @Override
        protected void onPostExecute(ResultInfo<GamePackageList> result) {
            // A null result, a code other than 1, or missing data or list leaves the current rows
            // unchanged, and nothing is shown to the user.
            if (result != null && result.code == 1 && result.data != null && result.data.list != null) {
                // Swapping the reference before notifying is what makes getCount and getItem
                // report the new rows.
                gifts = result.data.list;
                adapter.notifyDataSetChanged();
            }
        }
    }

    /** 每行：礼包名称、内容和领取按钮 */
    private class GiftAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return gifts.size();
        }

        @Override
        public GamePackageInfo getItem(int position) {
            return gifts.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, so they change whenever the list is replaced.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as is; only a new row is inflated from the
            // "game_package_item" layout.
            if (convertView == null) {
                convertView = LayoutInflater.from(mainActivity).inflate(
                        MResource.getIdByName(mainActivity, "layout", "game_package_item"), parent, false);
            }
            final GamePackageInfo gift = getItem(position);
            findTextViewByString(convertView, "game_package_detail_tv").setText(gift.name);
            findTextViewByString(convertView, "tv_gp_content").setText(gift.content);
            // A new listener is set on every bind. This way a recycled row's button claims the
            // gift it now shows, not the one it showed before.
            convertView.findViewById(findIdByString("detail_get_btn")).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    receive(gift);
                }
            });
            return convertView;
        }
    }
}
