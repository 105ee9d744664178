package com.game.sdk.ui.fragment;

/**
 * 礼包
 */
public class GiftFragment extends BaseFragment {
    @Override
    public String getLayoutId() {
        // Only supplies the layout name; it has no views or logic of its own.
        return "fragment_main_gift";
    }
}
