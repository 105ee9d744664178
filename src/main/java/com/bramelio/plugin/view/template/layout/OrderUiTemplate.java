/*
 * Fills the template body with an order summary screen. It shows a shadowed white card with a
 * title carrying the order amount and rows for merchant, order name and order number, then a
 * flexible frame, then the help-text footer. The work is driven by addBody(layout, b), which the
 * base class runs from generateUiTemplate(type, b); the one-argument addBody does nothing here.
 * Layouts built along the way are kept in fields so subclasses can fill them later, as PayMethodUI
 * does with the frame returned by getBodyTopBottomLayout.
 */
package com.bramelio.plugin.view.template.layout;

import android.app.Activity;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bramelio.plugin.conf.PluginConfig;
import com.bramelio.plugin.view.OrderTitleView;
import com.bramelio.plugin.view.shadow.ShadowDepth;
import com.bramelio.plugin.view.shadow.ShadowDepthLevel;
import com.bramelio.plugin.view.shadow.ShadowShape;
import com.bramelio.plugin.view.shadow.ShadowView;
import com.bramelio.plugin.view.template.adapter.widget.TextListAdapter;
import com.bramelio.plugin.view.template.model.InfoItem;

import java.util.ArrayList;

/**
 *  订单模板
 *
 * <p>
 * 包含订单信息
 *
 */
public class OrderUiTemplate extends UiTemplate
{
    private LinearLayout bodyBottomLayout;
    private LinearLayout bodyFoot;
    private FrameLayout bodyTopBottomLayout;
    private LinearLayout bodyTopLayout;
    private LinearLayout bodyTopTopLayout;
    private String merchantName;
    private String mhtOrderAmt;
    private String mhtOrderName;
    private String mhtOrderNo;

    public OrderUiTemplate(final Activity activity, final String merchantName, final String mhtOrderNo, final String mhtOrderName, final String mhtOrderAmt) {
        super(activity);
        this.merchantName = merchantName;
        this.mhtOrderNo = mhtOrderNo;
        this.mhtOrderName = mhtOrderName;
        this.mhtOrderAmt = mhtOrderAmt;
    }

    /**
     * Adds the frame that takes all the height left between the order card and the footer: a
     * height of 0 with weight 1 lets LinearLayout hand it the remaining space. Side margins are 4%
     * of screen width and the top margin is 3.6% of body height, e.g. 43px and 65px for a
     * 1080px-wide screen with an 1820px body.
     */
    private void addBodyBottomLout(final LinearLayout linearLayout)
    {
        this.bodyTopBottomLayout = new FrameLayout(this.activity);
        this.bodyTopBottomLayout.setBackgroundColor(Color.parseColor("#FFF9FAFF"));
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f);
        layoutParams.setMargins((int)(0.04 * UiTemplate.screenWidth), (int)(0.036 * UiTemplate.bodyHeight), (int)(0.04 * UiTemplate.screenWidth), 0);
        linearLayout.addView(this.bodyTopBottomLayout, layoutParams);
    }

    /**
     * Creates bodyTopTopLayout before setShodow_body1 runs, because that method adds the shadow
     * view into it. The filled card is then added with the same margins as the frame below it and
     * wraps its content height.
     */
    private void addBodyTopLout(final LinearLayout linearLayout)
    {
        this.bodyTopTopLayout = new LinearLayout(this.activity);
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins((int)(0.04 * UiTemplate.screenWidth), (int)(0.036 * UiTemplate.bodyHeight), (int)(0.04 * UiTemplate.screenWidth), 0);
        this.setBody1Item(this.setShodow_body1());
        linearLayout.addView(this.bodyTopTopLayout, layoutParams);
    }

    /**
     * Rows read merchant, order name, order number, so argument order differs from row order.
     */
    private ArrayList generateOrderShowData(final String merchantName, final String orderNo, final String orderName)
    {
        final ArrayList<InfoItem> list = new ArrayList<InfoItem>();
        list.add(new InfoItem("商户名称", merchantName));
        list.add(new InfoItem("订单名称", orderName));
        list.add(new InfoItem("订单编号", orderNo));
        return list;
    }

    /**
     * Builds the card content inside the shadow frame. A vertical white layout holds an
     * OrderTitleView labelled with the order amount, 8dp below the card top. It is followed by the
     * rows that TextListAdapter builds from generateOrderShowData, inset 24dp on each side with
     * 8dp of bottom padding.
     */
    private void setBody1Item(final FrameLayout frameLayout)
    {
        final LinearLayout linearLayout = new LinearLayout(this.activity);
        linearLayout.setBackgroundColor(PluginConfig.color.white);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        final OrderTitleView titleView = new OrderTitleView(this.activity, "订单详情", this.mhtOrderAmt);
        final LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = this.displayHelper.getDp(8);
        final TextListAdapter textListAdapter = new TextListAdapter(this.activity, this.generateOrderShowData(this.merchantName, this.mhtOrderNo, this.mhtOrderName));
        final LinearLayout.LayoutParams rowsParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rowsParams.setMargins(this.displayHelper.getDp(24), 0, this.displayHelper.getDp(24), 0);
        linearLayout.addView(titleView, titleParams);
        final LinearLayout rows = textListAdapter.buildLayout();
        rows.setPadding(0, 0, 0, this.displayHelper.getDp(8));
        linearLayout.addView(rows, rowsParams);
        frameLayout.addView(linearLayout, layoutParams);
    }

    /**
     * Left empty: generateUiTemplate(type) calls this, and for this template the body is built
     * only by the two-argument overload.
     */
    @Override
    protected void addBody(final LinearLayout linearLayout)
    {
    }

    /**
     * The flag b is not read. The order of the three additions sets their vertical order: order
     * card, flexible frame, footer. The footer gets a top margin of 1% of body height, e.g. 18px
     * for an 1820px body, and a 1px bottom margin.
     */
    @Override
    protected void addBody(final LinearLayout linearLayout, final boolean b)
    {
        linearLayout.setBackgroundColor(Color.parseColor("#FFF9FAFF"));
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        this.addBodyTopLout(linearLayout);
        this.addBodyBottomLout(linearLayout);
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = (int)(0.01 * UiTemplate.bodyHeight);
        layoutParams.bottomMargin = 1;
        linearLayout.addView(this.addFoot(), layoutParams);
    }

    public LinearLayout getBodyBottomLayout()
    {
        return this.bodyBottomLayout;
    }

    public LinearLayout getBodyFoot()
    {
        return this.bodyFoot;
    }

    /**
     * Null until addBody(layout, b) has run; PayMethodUI reads it right after its superclass call
     * to place its list.
     */
    public FrameLayout getBodyTopBottomLayout()
    {
        return this.bodyTopBottomLayout;
    }

    public LinearLayout getBodyTopLayout()
    {
        return this.bodyTopLayout;
    }

    public LinearLayout getBodyTopTopLayout()
    {
        return this.bodyTopTopLayout;
    }

    public LinearLayout getRootLayout()
    {
        return this.rootLayout;
    }

    /**
     * ShadowView is returned as a FrameLayout, so it is a FrameLayout that can hold children. The
     * shadow is configured (rect shape, depth level 2) before initShadow and applyShadow, then
     * attached to bodyTopTopLayout, which must already exist.
     */
    protected FrameLayout setShodow_body1()
    {
        final ShadowView shadowView = new ShadowView(this.activity);
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        shadowView.setShape(ShadowShape.rect);
        shadowView.setDepth(ShadowDepth.z_depth2);
        shadowView.setDepthLevel(ShadowDepthLevel.z_depth2);
        shadowView.initShadow();
        shadowView.applyShadow();
        this.bodyTopTopLayout.addView(shadowView, layoutParams);
        return shadowView;
    }

}
