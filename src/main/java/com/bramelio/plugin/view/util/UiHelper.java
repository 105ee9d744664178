/*
 * Passes screen height and dp conversion straight through to DisplayHelper.
 */
package com.bramelio.plugin.view.util;

/**
 * The sizes the list adapters ask for, from DisplayHelper.
 */
public final class UiHelper
{
    private static final UiHelper instance = new UiHelper();

    private UiHelper()
    {
    }

    public static UiHelper getInstance()
    {
        return instance;
    }

    public int getScreenHeight()
    {
        return DisplayHelper.getInstance().getScreenHeight();
    }

    public int getDp(final int dp)
    {
        return DisplayHelper.getInstance().getDp(dp);
    }
}
