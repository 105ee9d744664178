package com.bramelio.plugin.view.template.layout;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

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
import java.util.Objects;

/**
 * Order page that adds a list of pay methods below the order card. Call setAdatpter before
 * building the layout: initPayAgentListView needs payAgentAdapter and the headers need the header
 * factory.
 */
public class PayMethodUI extends OrderUiTemplate
{
    private PayMethodItemHandler payAgentAdapter;
    private String payAgentData;

    /**
     * payAgentData lists pay methods as comma-separated code|name pairs, e.g. "A|First,B|Second"
     * gives two candidate rows in that order.
     */
    public PayMethodUI(final Activity activity, final String merchantName, final String mhtOrderNo, final String mhtOrderName, final String mhtOrderAmt, final String payAgentData) {
        super(activity, merchantName, mhtOrderNo, mhtOrderName, mhtOrderAmt);
        payAgentAdapter = null;
        this.payAgentData = payAgentData;
    }

    private void addPaySelectList(final FrameLayout frameLayout)
    {
        // 8dp side padding for the list area; the 5dp divider sits 3dp below the top.
        final int dp = displayHelper.getDp(8);
        final FrameLayout shodow_body2 = this.setShodow_body2();
        final DividerView view = new DividerView(this.activity);
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, this.displayHelper.getDp(5));
        layoutParams.topMargin = this.displayHelper.getDp(3);
        final PayAgentListView payAgentListView = new PayAgentListView(this, this.activity);
        this.initPayAgentListView(payAgentListView);
        shodow_body2.addView(payAgentListView);
        // The divider is added before the shadow frame, so the frame is drawn above it.
        frameLayout.addView(view, layoutParams);
        frameLayout.setPadding(dp, 0, dp, 0);
        frameLayout.addView(shodow_body2);
    }

    /**
     * Keeps only pay methods whose plugin (and app and version, where checked) is available.
     * Unknown codes and failed checks leave payMethodItem null, which addItem drops, so the list
     * may be empty.
     */
    private InfoList generatePayAgentShowData(final String s)
    {
        final String[] split = s.split(",");
        final InfoList list = new InfoList();
        final MessageCache instance = MessageCache.getInstance();
        for (int length = split.length, i = 0; i < length; ++i)
        {
            final String s2 = split[i];
            // split takes a regex, so the bar is escaped; a bare "|" matches the empty string and
            // would split between every character.
            final String[] split2 = s2.split("\\|");
            // The part before the bar is the transaction code, the part after it the display name,
            // empty when there is no bar.
            final String s3 = split2[0];
            final String s4 = split2.length > 1 ? split2[1] : "";
            PayMethodItem payMethodItem = null;
            if (s3.equals(TRANS_TYPE.UPMP.getCode()) && instance.isUpmpPayPluginInstalled())
            {
                payMethodItem = new PayMethodItem(Objects.requireNonNull(list), this.imageHelper.loadDrawable(LogoResource.UPMP_LOGO, 40, 40), s4, s3);
            }
            if (s3.equals(TRANS_TYPE.ALIPAY.getCode()) && instance.isAlipayPluginInstalled())
            {
                payMethodItem = new PayMethodItem(Objects.requireNonNull(list), this.imageHelper.loadDrawable(LogoResource.ALI_LOGO, 40, 40), s4, s3);
            }
            // Wechat WAP and Wechat plugin pay share one logo and differ only in code and checks.
            if (s3.equals(TRANS_TYPE.WECHAT_WAP_PAY.getCode()) && instance.isWechatWapPluginInstalled() && instance.isWechatInstalled() && instance.isWechatPaySupportVersion())
            {
                payMethodItem = new PayMethodItem(Objects.requireNonNull(list), this.imageHelper.loadDrawable(LogoResource.WECHAT_LOGO, 40, 40), s4, s3);
            }
            if (s3.equals(TRANS_TYPE.WECHAT_PLUGIN_PAY.getCode()) && instance.isWechatPluginPluginInstalled() && instance.isWechatInstalled() && instance.isWechatPluginPaySupportVersion())
            {
                payMethodItem = new PayMethodItem(Objects.requireNonNull(list), this.imageHelper.loadDrawable(LogoResource.WECHAT_LOGO, 40, 40), s4, s3);
            }
            if (s3.equals(TRANS_TYPE.BAIDU_PAY.getCode()) && instance.isBaiduPayPluginInstalled())
            {
                payMethodItem = new PayMethodItem(Objects.requireNonNull(list), this.imageHelper.loadDrawable(LogoResource.BAIDU_LOGO, 40, 40), s4, s3);
            }
            if (s3.equals(TRANS_TYPE.QQ_PAY.getCode()) && instance.isQqPayPluginInstalled() && instance.isQqPayInstalled() && instance.isQqPaySupportVersion())
            {
                payMethodItem = new PayMethodItem(Objects.requireNonNull(list), this.imageHelper.loadDrawable(LogoResource.QQ_LOGO, 40, 40), s4, s3);
            }
            list.addItem(payMethodItem);
        }
        return list;
    }

    /**
     * Full-size rectangular shadow frame that holds the pay method list.
     */
    private FrameLayout setShodow_body2()
    {
        this.displayHelper.getDp(2);
        final ShadowView shadowView = new ShadowView(this.activity);
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        shadowView.setShape(ShadowShape.rect);
        shadowView.setDepth(ShadowDepth.z_depth2);
        shadowView.setDepthLevel(ShadowDepthLevel.z_depth2);
        shadowView.initShadow();
        shadowView.applyShadow();
        shadowView.setLayoutParams(layoutParams);
        return shadowView;
    }

    @Override
    protected void addBody(final LinearLayout linearLayout, final boolean b)
    {
        // super.addBody creates bodyTopBottomLayout; calling it first keeps getBodyTopBottomLayout
        // from returning null here.
        super.addBody(linearLayout, b);
        this.addPaySelectList(this.getBodyTopBottomLayout());
    }

    public void initPayAgentListView(final ListView listView)
    {
        // 0 is OVER_SCROLL_ALWAYS, so the list can stretch past its ends even when the rows fit;
        // PayAgentListView limits how far.
        listView.setOverScrollMode(0);
        listView.setDivider(null);
        // -1 is 0xFFFFFFFF, opaque white.
        listView.setBackgroundColor(-1);
        // setDivider resets the divider height, so the 12dp gap must be set after it; with no
        // drawable the gap stays empty.
        listView.setDividerHeight(this.displayHelper.getDp(12));
        listView.setDrawingCacheEnabled(false);
        listView.setVerticalScrollBarEnabled(false);
        listView.setFadingEdgeLength(0);
        // The fading edge is on but 0 long, so nothing fades visibly.
        listView.setVerticalFadingEdgeEnabled(true);
        listView.setFocusable(false);
        listView.setCacheColorHint(0);
        listView.setPadding(0, this.displayHelper.getDp(8), 0, this.displayHelper.getDp(8));
        // Rows are rebuilt from payAgentData on each call; payAgentAdapter must already be set.
        final ButtonListAdapter buttonListAdapter = new ButtonListAdapter(this.activity, this.generatePayAgentShowData(this.payAgentData), this.payAgentAdapter.createItemClickListener());
        listView.setAdapter(new SourceAdapter(buttonListAdapter));
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        buttonListAdapter.buildLayout().setLayoutParams(layoutParams);
        listView.setLayoutParams(layoutParams);
        // Replace the over-scroll glow and edge drawables with transparent ones
        try
        {
            // These are private AbsListView fields; if a platform lacks them, the lookup throws
            // and is caught below.
            final Class<?> forName = Class.forName(AbsListView.class.getName());
            final Field declaredField = forName.getDeclaredField("mEdgeGlowTop");
            final Field declaredField2 = forName.getDeclaredField("mEdgeGlowBottom");
            declaredField.setAccessible(true);
            declaredField2.setAccessible(true);
            final Object value = declaredField.get(listView);
            final Object value2 = declaredField2.get(listView);
            // Uses the runtime class of the top glow object and sets the same fields on the bottom
            // one, so both must be of that class.
            final Class<?> forName2 = Class.forName(value.getClass().getName());
            final Field declaredField3 = forName2.getDeclaredField("mGlow");
            declaredField3.setAccessible(true);
            declaredField3.set(value, new ColorDrawable(Color.parseColor("#00000000")));
            declaredField3.set(value2, new ColorDrawable(Color.parseColor("#00000000")));
            final Field declaredField4 = forName2.getDeclaredField("mEdge");
            declaredField4.setAccessible(true);
            declaredField4.set(value, new ColorDrawable(Color.parseColor("#00000000")));
            declaredField4.set(value2, new ColorDrawable(Color.parseColor("#00000000")));
        }
        catch (Exception e)
        {
            // Any failure, null field values included, leaves the default glow; everything above
            // has already been applied.
            return;
        }
    }

    public void setAdatpter(final PayMethodItemHandler payAgentAdapter)
    {
        super.setAdaper(payAgentAdapter);
        this.payAgentAdapter = payAgentAdapter;
    }

}
