/*
 * Builds a full-screen vertical layout with a header strip 9% of the screen height and a body
 * taking the rest, and leaves the body content to subclasses through the two addBody methods.
 * Sizes are static, computed once from DisplayHelper when the class initializes and shared by
 * every subclass. The header back button gets its listener from the factory given to setAdaper, so
 * that call must come before generateUiTemplate. generateUiTemplate(type) builds the frame and
 * calls addBody(body); generateUiTemplate(type, b) then also calls addBody(body, b) on the same
 * body.
 */
package com.bramelio.plugin.view.template.layout;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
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
     * 9% of screen height, e.g. 180px on a 2000px screen, which leaves bodyHeight at 1820px.
     * Static initialisers run in textual order, so headerHeight must stay declared before
     * bodyHeight.
     */
    private static int headerHeight = (int)(0.09D * DisplayHelper.getInstance().getScreenHeight());
    protected static int bodyHeight = DisplayHelper.getInstance().getScreenHeight() - UiTemplate.headerHeight;
    protected static int screenWidth = DisplayHelper.getInstance().getScreenWith();
    /**
     * Context used to create every view in the template.
     */
    public Activity activity;
    protected LinearLayout rootLayout;
    protected LinearLayout headerLayout;
    protected LinearLayout rootBody;
    protected LinearLayout footLayout;
    protected DisplayHelper displayHelper;
    protected ImageHelper imageHelper;
    /**
     * Null until setAdaper is called; both header builders call createClickListener on it.
     */
    private HeaderListenerFactory headerClickFactory;

    public UiTemplate(final Activity activity)
    {
        this.activity = activity;
        this.displayHelper = DisplayHelper.getInstance();
        this.imageHelper = ImageHelper.getInstance();
    }

    /**
     * HEADER_DEFAULT adds the first header and HEADER_BACK the second; any other value, including
     * null, leaves the header container empty.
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
     * Puts the back icon on the left, 60dp wide with a 24dp left margin and 36dp right padding
     * (24dp + 12dp), centred vertically. The logo sits at the top right with a 24dp right margin.
     * Sizes here are in dp, unlike createHeader2, which scales everything from headerHeight.
     */
    private RelativeLayout createHeader1()
    {
        final RelativeLayout relativeLayout = new RelativeLayout(this.activity);
        relativeLayout.setBackgroundColor(PluginConfig.color.thin_black);
        relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        final ImageView backView = new ImageView(this.activity);
        backView.setBackgroundColor(PluginConfig.color.white);
        backView.setImageDrawable(this.imageHelper.loadDrawable(LogoResource.BACK, 25, 20));
        backView.setPadding(0, 0, this.displayHelper.getDp(24) + this.displayHelper.getDp(12), 0);
        backView.setScaleType(ImageView.ScaleType.CENTER);
        backView.setOnClickListener(this.headerClickFactory.createClickListener());
        final RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(this.displayHelper.getDp(60), RelativeLayout.LayoutParams.MATCH_PARENT);
        backParams.leftMargin = this.displayHelper.getDp(24);
        backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backParams.addRule(RelativeLayout.CENTER_VERTICAL);
        final ImageView logoView = new ImageView(this.activity);
        logoView.setImageDrawable(this.imageHelper.loadDrawable(LogoResource.BRAMELIO_LOGO, 45, 45));
        logoView.setScaleType(ImageView.ScaleType.CENTER);
        final RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        logoParams.rightMargin = this.displayHelper.getDp(24);
        logoParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        logoParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        relativeLayout.addView(backView, backParams);
        relativeLayout.addView(logoView, logoParams);
        return relativeLayout;
    }

    /**
     * All sizes derive from headerHeight. With 180px, the back button is 180px wide and 72px tall
     * with 68px of horizontal padding on each side, leaving 44px for the icon. The logo is 450px
     * by 90px, centred in the strip.
     */
    private RelativeLayout createHeader2()
    {
        final RelativeLayout relativeLayout = new RelativeLayout(this.activity);
        relativeLayout.setBackgroundColor(PluginConfig.color.thin_black);
        relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        final ImageView backView = new ImageView(this.activity);
        backView.setBackgroundColor(PluginConfig.color.thin_black);
        backView.setImageDrawable(this.imageHelper.loadDrawable(LogoResource.BACK, 0, 0));
        backView.setPadding((int)(0.38 * UiTemplate.headerHeight), 0, (int)(0.38 * UiTemplate.headerHeight), 0);
        backView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        final RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(UiTemplate.headerHeight, (int)(0.4 * UiTemplate.headerHeight));
        backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backParams.addRule(RelativeLayout.CENTER_VERTICAL);
        final ImageView logoView = new ImageView(this.activity);
        logoView.setImageDrawable(this.imageHelper.loadDrawable(LogoResource.BRAMELIO_LOGO, 0, 0));
        logoView.setScaleType(ImageView.ScaleType.FIT_XY);
        final RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams((int)(2.5 * UiTemplate.headerHeight), (int)(0.5 * UiTemplate.headerHeight));
        logoParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        logoParams.addRule(RelativeLayout.CENTER_VERTICAL);
        relativeLayout.addView(backView, backParams);
        relativeLayout.addView(logoView, logoParams);
        backView.setOnClickListener(this.headerClickFactory.createClickListener());
        return relativeLayout;
    }

    /**
     * Called by generateUiTemplate(type) once the header and body containers exist.
     */
    protected abstract void addBody(final LinearLayout body);

    /**
     * Called only by generateUiTemplate(type, b), after the one-argument addBody has already run
     * on the same body.
     */
    protected abstract void addBody(final LinearLayout body, final boolean b);

    /**
     * Returns a new, detached footer on each call: a transparent vertical layout with the support
     * text centred horizontally at 15sp. The caller decides where to add it.
     */
    protected LinearLayout addFoot()
    {
        final LinearLayout linearLayout = new LinearLayout(this.activity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundColor(Color.parseColor("#00FFFFFF"));
        final TextView textView = new TextView(this.activity);
        textView.setText("有任何疑问请拨打\n4000000000");
        textView.setTextColor(PluginConfig.color.black);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.addView(textView, layoutParams);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        return linearLayout;
    }

    /**
     * Sets the no-title-bar theme before creating any view. The header container gets headerHeight
     * and the body gets bodyHeight, stacked vertically in rootLayout. Header content is added only
     * after both containers are attached, and then addBody fills the body. Each call builds a new
     * tree and overwrites rootLayout, headerLayout and rootBody.
     */
    public LinearLayout generateUiTemplate(final HeaderType headerType)
    {
        this.activity.setTheme(android.R.style.Theme_NoTitleBar);
        this.rootLayout = new LinearLayout(this.activity);
        this.rootLayout.setOrientation(LinearLayout.VERTICAL);
        this.rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.headerLayout = new LinearLayout(this.activity);
        this.headerLayout.setId(ViewIds.header_title_id);
        final RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, UiTemplate.headerHeight);
        this.rootBody = new LinearLayout(this.activity);
        this.rootBody.setId(ViewIds.root_body_linear_id);
        this.rootBody.setBackgroundColor(PluginConfig.color.white);
        this.rootBody.setOrientation(LinearLayout.VERTICAL);
        final RelativeLayout.LayoutParams bodyParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, UiTemplate.bodyHeight);
        bodyParams.addRule(RelativeLayout.BELOW, this.headerLayout.getId());
        this.rootBody.setLayoutParams(bodyParams);
        this.rootLayout.addView(this.headerLayout, headerParams);
        this.rootLayout.addView(this.rootBody);
        this.addHeader(headerType, this.headerLayout);
        this.addBody(this.rootBody);
        return this.rootLayout;
    }

    /**
     * Runs the full one-argument build first, so both addBody overloads run on the same rootBody,
     * in that order.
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
     * Delegates entirely to the ImageHelper obtained in the constructor.
     */
    public void releaseViewResource()
    {
        this.imageHelper.release();
    }

    /**
     * Stores the factory used by both header builders; it must be called before
     * generateUiTemplate.
     */
    public void setAdaper(final HeaderListenerFactory headerClickFactory)
    {
        this.headerClickFactory = headerClickFactory;
    }

    /**
     * Sizes a list to show all its rows without scrolling, up to maxHeight. Each row view is
     * created fresh from the adapter, measured unconstrained with measure(0, 0), and the heights
     * are summed; one divider is added between each pair of rows. A null adapter leaves the list
     * untouched. The list must already have layout params.
     */
    protected void setListViewHeightBasedOnChildren(final ListView listView, final int maxHeight)
    {
        final ListAdapter adapter = listView.getAdapter();
        if (adapter == null)
        {
            return;
        }
        final int count = adapter.getCount();
        int totalHeight = 0;
        for (int i = 0; i < count; ++i)
        {
            final View view = adapter.getView(i, null, listView).getRootView();
            view.measure(0, 0);
            totalHeight = totalHeight + view.getMeasuredHeight();
        }
        final ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        // e.g. three rows of 40 pixels with a divider of 12: 120 + 2 * 12 = 144 pixels.
        layoutParams.height = totalHeight + listView.getDividerHeight() * (adapter.getCount() - 1);
        // Above maxHeight the list is held at that height and scrolls within it.
        if (layoutParams.height > maxHeight)
        {
            layoutParams.height = maxHeight;
        }
        listView.setLayoutParams(layoutParams);
    }
}
