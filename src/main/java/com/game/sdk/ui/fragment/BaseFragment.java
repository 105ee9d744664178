/*
 * Subclasses override the three init hooks and call super first. mView is assigned before any hook
 * runs, so findViewByString and its siblings work in all three hooks but not before onCreateView.
 * Every lookup goes through a resource name and the attached activity, so these helpers need the
 * fragment to be attached. UiCallback and toastFailure carry engine results back to the main
 * thread and turn failures into toasts, leaving subclasses only the data they can show.
 */
package com.game.sdk.ui.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.sdk.domain.GoagalInfo;
import com.game.sdk.domain.ResultInfo;
import com.game.sdk.net.entry.Response;
import com.game.sdk.net.listeners.Callback;
import com.game.sdk.utils.MResource;
import com.game.sdk.utils.Util;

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
        // Inflated without attaching to container; the returned view is attached by the fragment
        // system.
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

    /** 列表行里的文字控件 */
    protected TextView findTextViewByString(View row, String name) {
        return (TextView) row.findViewById(findIdByString(name));
    }

    public ImageView findImageViewByString(String name) {
        return (ImageView) findViewByString(name);
    }

    public int findIdByString(String name) {
        // Resources.getIdentifier yields 0 for an unknown name, so a wrong name gives id 0 rather
        // than an exception here.
        return MResource.getIdByName(getActivity(), "id", name);
    }

    public String findStringByResId(String name) {
        return getActivity().getString(MResource.getIdByName(getActivity(), "string", name));
    }

    /** 当前登录用户的id，未登录时为空串 */
    protected String userId() {
        return GoagalInfo.userInfo == null ? "" : GoagalInfo.userInfo.userId;
    }

    /**
     * 引擎回调转到主线程：code 为1且有数据时交给 onData，否则提示服务器的消息；请求失败时提示应答正文。
     */
    protected abstract class UiCallback<T> implements Callback<T> {
        /**
         * Captured when the callback object is created, typically inside initData while attached,
         * so the reply posts to the activity the request was made from.
         */
        private final Activity activity = getActivity();

        protected abstract void onData(ResultInfo<T> result);

        @Override
        public void onSuccess(final ResultInfo<T> result) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only code 1 with non-null data reaches onData, so onData implementations may
                    // read result.data without a null check; for example, code 1 with null data
                    // shows the server message instead.
                    if (result.code == 1 && result.data != null) {
                        onData(result);
                    } else {
                        Util.toast(activity, result.message);
                    }
                }
            });
        }

        @Override
        public void onFailure(Response response) {
            toastFailure(activity, response);
        }
    }

    /** 请求失败时在主线程提示应答正文 */
    protected static void toastFailure(final Activity activity, final Response response) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Util.toast(activity, response.body);
            }
        });
    }
}
