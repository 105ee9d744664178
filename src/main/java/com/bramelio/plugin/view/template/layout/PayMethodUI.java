/*
 * Extends the order screen with a scrollable list of available payment methods, placed in the
 * order template's flexible frame. payAgentData is a comma-separated list of code|name entries.
 * generatePayAgentShowData turns it into PayMethodItems, keeping only codes whose plugin and app
 * checks in MessageCache pass. One PayMethodItemHandler, set through setAdatpter, serves both as
 * the header click factory and as the source of the row click listener, so it must be set before
 * generateUiTemplate(type, b) builds the screen.
 */
package com.bramelio.plugin.view.template.layout;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bramelio.plugin.conf.PluginConfig;
import com.bramelio.plugin.conf.code.TRANS_TYPE;
import com.bramelio.plugin.manager.cache.MessageCache;
import com.bramelio.plugin.view.DividerView;
import com.bramelio.plugin.view.shadow.ShadowDepth;
import com.bramelio.plugin.view.shadow.ShadowDepthLevel;
import com.bramelio.plugin.view.shadow.ShadowShape;
import com.bramelio.plugin.view.shadow.ShadowView;
import com.bramelio.plugin.view.template.adapter.SourceAdapter;
import com.bramelio.plugin.view.template.adapter.widget.ButtonListAdapter;
import com.bramelio.plugin.view.template.model.InfoList;
import com.bramelio.plugin.view.template.model.PayMethodItem;
import com.bramelio.plugin.view.util.LogoResource;

import java.lang.reflect.Field;

public class PayMethodUI extends OrderUiTemplate
{
    /**
     * Set by setAdatpter; initPayAgentListView calls createItemClickListener on it, so it must not
     * be null when the body is built.
     */
    private PayMethodItemHandler payAgentAdapter;
    /**
     * Raw entries such as "A|Card,B|Wallet": split on commas first, then on the bar.
     */
    private String payAgentData;

    public PayMethodUI(final Activity activity, final String merchantName, final String mhtOrderNo, final String mhtOrderName, final String mhtOrderAmt, final String payAgentData) {
        super(activity, merchantName, mhtOrderNo, mhtOrderName, mhtOrderAmt);
        this.payAgentData = payAgentData;
    }

    /**
     * Stacks a 5dp divider, placed 3dp from the top, and the shadowed list frame in the same
     * FrameLayout; the list frame is added last, so it draws above the divider. The 8dp horizontal
     * padding is applied to the target frame itself.
     */
    private void addPaySelectList(final FrameLayout frameLayout)
    {
        final int sidePadding = displayHelper.getDp(8);
        final FrameLayout listFrame = this.setShodow_body2();
        final DividerView divider = new DividerView(this.activity);
        final FrameLayout.LayoutParams dividerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, this.displayHelper.getDp(5));
        dividerParams.topMargin = this.displayHelper.getDp(3);
        // The list view is fully configured, adapter included, before it goes into the shadow
        // frame.
        final PayAgentListView payAgentListView = new PayAgentListView(this, this.activity);
        this.initPayAgentListView(payAgentListView);
        listFrame.addView(payAgentListView);
        frameLayout.addView(divider, dividerParams);
        frameLayout.setPadding(sidePadding, 0, sidePadding, 0);
        frameLayout.addView(listFrame);
    }

    /**
     * Each comma-separated entry becomes at most one item. Example: "A|Card" yields code A and
     * name Card, and "A|" also yields an empty name because String.split drops trailing empty
     * strings. When no check below passes, payMethodItem stays null and InfoList.addItem discards
     * it, so the list can be shorter than the input or empty. payAgentData must not be null.
     */
    private InfoList generatePayAgentShowData(final String payAgentData)
    {
        final String[] entries = payAgentData.split(",");
        final InfoList list = new InfoList();
        final MessageCache messageCache = MessageCache.getInstance();
        for (final String entry : entries)
        {
            final String[] parts = entry.split("\\|");
            // The part before the bar is the transaction code, the part after it the display name,
            // empty when there is no bar.
            final String code = parts[0];
            final String name = parts.length > 1 ? parts[1] : "";
            // The checks are separate if statements rather than a chain. Each builds the item with
            // a 40x40 logo, and the two WeChat codes share one logo but need different plugin and
            // version checks.
            PayMethodItem payMethodItem = null;
            if (code.equals(TRANS_TYPE.UPMP.getCode()) && messageCache.isUpmpPayPluginInstalled())
            {
                payMethodItem = new PayMethodItem(list, this.imageHelper.loadDrawable(LogoResource.UPMP_LOGO, 40, 40), name, code);
            }
            if (code.equals(TRANS_TYPE.ALIPAY.getCode()) && messageCache.isAlipayPluginInstalled())
            {
                payMethodItem = new PayMethodItem(list, this.imageHelper.loadDrawable(LogoResource.ALI_LOGO, 40, 40), name, code);
            }
            if (code.equals(TRANS_TYPE.WECHAT_WAP_PAY.getCode()) && messageCache.isWechatWapPluginInstalled() && messageCache.isWechatInstalled() && messageCache.isWechatPaySupportVersion())
            {
                payMethodItem = new PayMethodItem(list, this.imageHelper.loadDrawable(LogoResource.WECHAT_LOGO, 40, 40), name, code);
            }
            if (code.equals(TRANS_TYPE.WECHAT_PLUGIN_PAY.getCode()) && messageCache.isWechatPluginPluginInstalled() && messageCache.isWechatInstalled() && messageCache.isWechatPluginPaySupportVersion())
            {
                payMethodItem = new PayMethodItem(list, this.imageHelper.loadDrawable(LogoResource.WECHAT_LOGO, 40, 40), name, code);
            }
            if (code.equals(TRANS_TYPE.BAIDU_PAY.getCode()) && messageCache.isBaiduPayPluginInstalled())
            {
                payMethodItem = new PayMethodItem(list, this.imageHelper.loadDrawable(LogoResource.BAIDU_LOGO, 40, 40), name, code);
            }
            if (code.equals(TRANS_TYPE.QQ_PAY.getCode()) && messageCache.isQqPayPluginInstalled() && messageCache.isQqPayInstalled() && messageCache.isQqPaySupportVersion())
            {
                payMethodItem = new PayMethodItem(list, this.imageHelper.loadDrawable(LogoResource.QQ_LOGO, 40, 40), name, code);
            }
            list.addItem(payMethodItem);
        }
        return list;
    }

    /**
     * Same shadow setup as setShodow_body1, but the view is not attached here. Its MATCH_PARENT
     * FrameLayout params are set on the view itself, so the caller's addView without params keeps
     * them.
     */
    private FrameLayout setShodow_body2()
    {
        final ShadowView shadowView = new ShadowView(this.activity);
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        shadowView.setShape(ShadowShape.rect);
        shadowView.setDepth(ShadowDepth.z_depth2);
        shadowView.setDepthLevel(ShadowDepthLevel.z_depth2);
        shadowView.initShadow();
        shadowView.applyShadow();
        shadowView.setLayoutParams(layoutParams);
        return shadowView;
    }

    /**
     * The superclass call must come first: it creates the frame that getBodyTopBottomLayout
     * returns, which is null before then.
     */
    @Override
    protected void addBody(final LinearLayout linearLayout, final boolean b)
    {
        super.addBody(linearLayout, b);
        this.addPaySelectList(this.getBodyTopBottomLayout());
    }

    public void initPayAgentListView(final ListView listView)
    {
        // The list can stretch past its ends even when the rows fit; PayAgentListView limits how far.
        listView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        // setDivider sets the divider height from the drawable, so the 12dp gap must be set
        // afterwards; with a null drawable the gap is plain space between rows.
        listView.setDivider(null);
        listView.setBackgroundColor(PluginConfig.color.white);
        listView.setDividerHeight(this.displayHelper.getDp(12));
        listView.setDrawingCacheEnabled(false);
        listView.setVerticalScrollBarEnabled(false);
        listView.setFadingEdgeLength(0);
        listView.setVerticalFadingEdgeEnabled(true);
        listView.setFocusable(false);
        listView.setCacheColorHint(Color.TRANSPARENT);
        listView.setPadding(0, this.displayHelper.getDp(8), 0, this.displayHelper.getDp(8));
        // Throws NullPointerException if setAdatpter was not called first. The ListView receives a
        // SourceAdapter built around the ButtonListAdapter.
        final ButtonListAdapter buttonListAdapter = new ButtonListAdapter(this.activity, this.generatePayAgentShowData(this.payAgentData), this.payAgentAdapter.createItemClickListener());
        listView.setAdapter(new SourceAdapter(buttonListAdapter));
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        buttonListAdapter.buildLayout().setLayoutParams(layoutParams);
        listView.setLayoutParams(layoutParams);
        // Replace the over-scroll glow and edge drawables with transparent ones
        try
        {
            // Any failure in these lookups or assignments, such as a missing field, is caught
            // below and ignored, and drawables not yet replaced stay as they were.
            final Field edgeGlowTopField = AbsListView.class.getDeclaredField("mEdgeGlowTop");
            final Field edgeGlowBottomField = AbsListView.class.getDeclaredField("mEdgeGlowBottom");
            edgeGlowTopField.setAccessible(true);
            edgeGlowBottomField.setAccessible(true);
            final Object edgeGlowTop = edgeGlowTopField.get(listView);
            final Object edgeGlowBottom = edgeGlowBottomField.get(listView);
            // Both fields hold objects of the same edge-effect class, so mGlow and mEdge are
            // looked up once on the top one and set on both.
            final Class<?> edgeEffectClass = edgeGlowTop.getClass();
            final Field glowField = edgeEffectClass.getDeclaredField("mGlow");
            glowField.setAccessible(true);
            glowField.set(edgeGlowTop, new ColorDrawable(Color.parseColor("#00000000")));
            glowField.set(edgeGlowBottom, new ColorDrawable(Color.parseColor("#00000000")));
            final Field edgeField = edgeEffectClass.getDeclaredField("mEdge");
            edgeField.setAccessible(true);
            edgeField.set(edgeGlowTop, new ColorDrawable(Color.parseColor("#00000000")));
            edgeField.set(edgeGlowBottom, new ColorDrawable(Color.parseColor("#00000000")));
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Registers the handler in two places: with the base class as header click factory, and here
     * for row clicks. Call it before generating the UI, since the header and the list both read it
     * while being built.
     */
    public void setAdatpter(final PayMethodItemHandler payAgentAdapter)
    {
        super.setAdaper(payAgentAdapter);
        this.payAgentAdapter = payAgentAdapter;
    }

}
