package com.bramelio.plugin.view.template.layout;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bramelio.plugin.conf.PluginConfig;
import com.bramelio.plugin.view.util.DisplayHelper;
import com.bramelio.plugin.view.util.ImageHelper;
import com.bramelio.plugin.view.util.LogoResource;
import com.bramelio.plugin.view.util.ViewIds;

/**
 * Ui模板
 *
 * 提供公用的ui模板
 *
 */
public abstract class UiTemplate
{

    /**
     * Computed once when the class first loads: the header takes 9% of screen height and the body
     * the rest, e.g. a 2000px screen gives 180 and 1820.
     */
    private static int headerHeight = (int)(0.09D * (double)DisplayHelper.getInstance().getScreenHeight());
    protected static int bodyHeight = DisplayHelper.getInstance().getScreenHeight() - UiTemplate.headerHeight;
    protected static int screenWidth = DisplayHelper.getInstance().getScreenWith();
    public Activity activity;
    protected LinearLayout rootLayout;
    protected LinearLayout headerLayout;
    protected LinearLayout rootBody;
    protected LinearLayout footLayout;
    protected DisplayHelper displayHelper;
    protected ImageHelper imageHelper;
    private HeaderListenerFactory headerClickFactory;

    /**
     * Helpers come from their getInstance() calls; views are built only in generateUiTemplate.
     */
    public UiTemplate(final Activity activity)
    {
        this.activity = null;
        this.rootLayout = null;
        this.headerLayout = null;
        this.rootBody = null;
        this.footLayout = null;
        this.displayHelper = null;
        this.imageHelper = null;
        this.headerClickFactory = null;
        this.activity = activity;
        this.displayHelper = DisplayHelper.getInstance();
        this.imageHelper = ImageHelper.getInstance();
    }

    /**
     * Any other type, null included, adds no header.
     */
    private void addHeader(final HeaderType headerType, final LinearLayout linearLayout)
    {
        if (headerType == HeaderType.HEADER_DEFAULT)
        {
            linearLayout.addView(this.createHeader1());
            return;
        }
        if (headerType == HeaderType.HEADER_BACK)
        {
            linearLayout.addView(this.createHeader2());
        }
    }

    /**
     * dp-sized header: back icon on the left, vertically centred, logo at top right.
     * headerClickFactory must be set first.
     */
    private RelativeLayout createHeader1()
    {
        final RelativeLayout relativeLayout = new RelativeLayout(this.activity);
        relativeLayout.setBackgroundColor(PluginConfig.color.thin_black);
        relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        final ImageView imageView = new ImageView(this.activity);
        imageView.setBackgroundColor(-1);
        imageView.setImageDrawable(this.imageHelper.loadDrawable(LogoResource.BACK, 25, 20));
        // Right padding of 36dp (24 + 12) pushes the icon into the left part of its 60dp slot.
        imageView.setPadding(0, 0, this.displayHelper.getDp(24) + this.displayHelper.getDp(12), 0);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        imageView.setOnClickListener(this.headerClickFactory.createClickListener());
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(this.displayHelper.getDp(60), -1);
        layoutParams.leftMargin = this.displayHelper.getDp(24);
        // 9 is ALIGN_PARENT_LEFT and 15 CENTER_VERTICAL; below, 11 is ALIGN_PARENT_RIGHT and 10
        // ALIGN_PARENT_TOP.
        layoutParams.addRule(9);
        layoutParams.addRule(15);
        final ImageView imageView2 = new ImageView(this.activity);
        imageView2.setImageDrawable(this.imageHelper.loadDrawable(LogoResource.BRAMELIO_LOGO, 45, 45));
        imageView2.setScaleType(ImageView.ScaleType.CENTER);
        final RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams2.rightMargin = this.displayHelper.getDp(24);
        layoutParams2.addRule(11);
        layoutParams2.addRule(10);
        relativeLayout.addView(imageView, layoutParams);
        relativeLayout.addView(imageView2, layoutParams2);
        return relativeLayout;
    }

    /**
     * Header scaled from headerHeight; at 180px the back button is 180x72 with 68px side padding
     * and the logo 450x90, centred. headerClickFactory must be set first.
     */
    private RelativeLayout createHeader2()
    {
        final RelativeLayout relativeLayout = new RelativeLayout(this.activity);
        relativeLayout.setBackgroundColor(PluginConfig.color.thin_black);
        relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        final ImageView imageView = new ImageView(this.activity);
        imageView.setBackgroundColor(PluginConfig.color.thin_black);
        imageView.setImageDrawable(this.imageHelper.loadDrawable(LogoResource.BACK, 0, 0));
        imageView.setPadding((int)(0.38 * UiTemplate.headerHeight), 0, (int)(0.38 * UiTemplate.headerHeight), 0);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(UiTemplate.headerHeight, (int)(0.4 * UiTemplate.headerHeight));
        layoutParams.addRule(9);
        layoutParams.addRule(15);
        final ImageView imageView2 = new ImageView(this.activity);
        imageView2.setImageDrawable(this.imageHelper.loadDrawable(LogoResource.BRAMELIO_LOGO, 0, 0));
        imageView2.setScaleType(ImageView.ScaleType.FIT_XY);
        final RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams((int)(2.5 * UiTemplate.headerHeight), (int)(0.5 * UiTemplate.headerHeight));
        // 14 is CENTER_HORIZONTAL, 15 CENTER_VERTICAL.
        layoutParams2.addRule(14);
        layoutParams2.addRule(15);
        relativeLayout.addView(imageView, layoutParams);
        relativeLayout.addView(imageView2, layoutParams2);
        imageView.setOnClickListener(this.headerClickFactory.createClickListener());
        return relativeLayout;
    }

    /**
     * Called by generateUiTemplate(HeaderType) after the header is added.
     */
    protected abstract void addBody(final LinearLayout p0);

    /**
     * Called only by generateUiTemplate(HeaderType, boolean), after the one-argument addBody.
     */
    protected abstract void addBody(final LinearLayout p0, final boolean p1);

    /**
     * Vertical, fully transparent footer with one black line of text centred horizontally.
     */
    protected LinearLayout addFoot()
    {
        final LinearLayout linearLayout = new LinearLayout(this.activity);
        linearLayout.setOrientation(1);
        linearLayout.setBackgroundColor(Color.parseColor("#00FFFFFF"));
        final TextView textView = new TextView(this.activity);
        textView.setText("有任何疑问请拨打\n4000000000");
        textView.setTextColor(-16777216);
        // Unit 2 is COMPLEX_UNIT_SP, so the 15 follows the user's font scale.
        textView.setTextSize(2, 15.0f);
        textView.setGravity(1);
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        linearLayout.addView(textView, layoutParams);
        linearLayout.setGravity(1);
        return linearLayout;
    }

    /**
     * Builds a new root on each call: a header of headerHeight above a body of bodyHeight. The
     * theme is set before any view is made from the activity.
     */
    public LinearLayout generateUiTemplate(final HeaderType headerType)
    {
        this.activity.setTheme(android.R.style.Theme_NoTitleBar);
        (this.rootLayout = new LinearLayout(this.activity)).setOrientation(1);
        this.rootLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        (this.headerLayout = new LinearLayout(this.activity)).setId(ViewIds.header_title_id);
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, UiTemplate.headerHeight);
        (this.rootBody = new LinearLayout(this.activity)).setId(ViewIds.root_body_linear_id);
        this.rootBody.setBackgroundColor(PluginConfig.color.white);
        this.rootBody.setOrientation(1);
        final RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-1, UiTemplate.bodyHeight);
        layoutParams2.addRule(3, this.headerLayout.getId());
        this.rootBody.setLayoutParams(layoutParams2);
        // Both are attached to the root before their content is built, header first so it stays on
        // top.
        this.rootLayout.addView(this.headerLayout, layoutParams);
        this.rootLayout.addView(this.rootBody);
        this.addHeader(headerType, this.headerLayout);
        this.addBody(this.rootBody);
        return this.rootLayout;
    }

    /**
     * Runs the one-argument build, then the two-argument addBody on the same body.
     */
    public LinearLayout generateUiTemplate(final HeaderType type, final boolean b)
    {
        this.rootLayout = this.generateUiTemplate(type);
        this.addBody(this.rootBody, b);
        return this.rootLayout;
    }

    public LinearLayout getRootBody()
    {
        return this.rootBody;
    }

    protected LinearLayout getRoot_header()
    {
        return this.headerLayout;
    }

    /**
     * Call only once this template's images are no longer shown.
     */
    public void releaseViewResource()
    {
        this.imageHelper.release();
    }

    public void setAdaper(final HeaderListenerFactory headerClickFactory)
    {
        this.headerClickFactory = headerClickFactory;
    }

    /**
     * Sizes the list to the sum of its rows plus dividers, capped at maxHeight; without an adapter
     * it is left unchanged.
     */
    protected void setListViewHeightBasedOnChildren(final ListView listView, final int maxHeight)
    {
        final ListAdapter adapter = listView.getAdapter();
        if (adapter == null)
        {
            return;
        }
        final int count = adapter.getCount();
        int n = 0;
        for (int i = 0; i < count; ++i)
        {
            final View view = adapter.getView(i, null, listView).getRootView();
            // measure(0, 0) is UNSPECIFIED both ways, so each row reports its natural height.
            view.measure(0, 0);
            n = n + view.getMeasuredHeight();
        }
        final ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        // e.g. three rows of 40 pixels with a divider of 12: 120 + 2 * 12 = 144 pixels.
        layoutParams.height = n + listView.getDividerHeight() * (adapter.getCount() - 1);
        if (layoutParams.height > maxHeight)
        {
            layoutParams.height = maxHeight;
        }
        listView.setLayoutParams(layoutParams);
    }
}
