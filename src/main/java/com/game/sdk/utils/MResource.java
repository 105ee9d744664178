/*
 * Resolves a resource id from its type and name through Resources.getIdentifier, returning 0 when
 * no resource matches.
 */
package com.game.sdk.utils;

import android.content.Context;

/**
 * 按名字查资源id（资源在宿主应用的包里）
 */
public class MResource {

    /** className 为资源类型，如 layout、id、string、drawable、style */
    public static int getIdByName(Context context, String className, String name) {
        return context.getResources().getIdentifier(name, className, context.getPackageName());
    }
}
