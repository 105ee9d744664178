package com.game.sdk.ui.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.sdk.utils.MResource;

/**
 * 用户中心页面的基类：把 getLayoutId 名字的布局填进 mView，再依次调用 initVars、initViews、initData；
 * 视图、id 和文字都按资源名查找。
 */
public abstract class BaseFragment extends Fragment {
    protected View mView;

    /** 布局资源名 */
    public abstract String getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(MResource.getIdByName(getActivity(), "layout", getLayoutId()), container, false);
        initVars();
        initViews();
        initData();
        return mView;
    }

    public void initVars() {
    }

    public void initViews() {
    }

    public void initData() {
    }

    public View findViewByString(String name) {
        return mView.findViewById(findIdByString(name));
    }

    public TextView findTextViewByString(String name) {
        return (TextView) findViewByString(name);
    }

    public ImageView findImageViewByString(String name) {
        return (ImageView) findViewByString(name);
    }

    public int findIdByString(String name) {
        return MResource.getIdByName(getActivity(), "id", name);
    }

    public String findStringByResId(String name) {
        return getActivity().getString(MResource.getIdByName(getActivity(), "string", name));
    }
}
