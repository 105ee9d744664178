/*
 * Shows short toasts and loads an optional image file from the app's private files directory.
 */
package com.game.sdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import java.io.File;

/**
 * 常用工具
 */
public class Util {

    public static void toast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /** 下载到应用 files 目录、以 name 为文件名的图片；没有时返回 null */
    public static Bitmap getLogoFileBitmap(Context context, String name) {
        File file = new File(context.getFilesDir(), name);
        // isFile is false for an absent path or a directory, and both give null; decodeFile also
        // returns null for data it cannot decode.
        return file.isFile() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }
}
