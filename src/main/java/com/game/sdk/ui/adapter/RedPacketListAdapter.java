/*
 * Binds a list of RedPacketInfo to rows inflated from the red_packet_list_item layout, filling in
 * a money, description and state text for each row. Rows and view ids are resolved by resource
 * name through MResource. setNewData swaps the backing list and asks the attached list view to
 * redraw.
 */
package com.game.sdk.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.game.sdk.domain.RedPacketInfo;
import com.game.sdk.utils.MResource;

import java.util.List;

/**
 * 红包列表：每行显示金额、领取条件和领取状态
 */
public class RedPacketListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * May be null; getCount then reports 0, so getItem and getView are never reached for any
     * position.
     */
    private List<RedPacketInfo> mList;

    public RedPacketListAdapter(Context context, List<RedPacketInfo> list) {
        mContext = context;
        mList = list;
    }

    /** 换成另一份数据并刷新列表 */
    public void setNewData(List<RedPacketInfo> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public RedPacketInfo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when the list view supplies one, and inflates only for new rows.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    MResource.getIdByName(mContext, "layout", "red_packet_list_item"), parent, false);
        }
        RedPacketInfo info = getItem(position);
        text(convertView, "tv_red_packet_money").setText(info.money + "元");
        text(convertView, "tv_red_packet_desc").setText(info.desc);
        // Only state 1 reads as received; 0 or any other value shows as not received.
        text(convertView, "tv_red_packet_state").setText(info.state == 1 ? "已领取" : "未领取");
        return convertView;
    }

    private TextView text(View row, String name) {
        return (TextView) row.findViewById(MResource.getIdByName(mContext, "id", name));
    }
}
