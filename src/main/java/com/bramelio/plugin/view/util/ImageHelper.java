package com.bramelio.plugin.view.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 图片加载: reads the template's images (LogoResource) from the classpath folder
 * com/bramelio/plugin/res/ and keeps the bitmaps until release().
 */
public final class ImageHelper
{
    private static final String FOLDER = "/com/bramelio/plugin/res/";
    private static final ImageHelper instance = new ImageHelper();
    private final ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();

    private ImageHelper()
    {
    }

    public static ImageHelper getInstance()
    {
        return instance;
    }

    /**
     * Width and height are in dp; 0 for either keeps the image's own size. Null when the image is
     * missing or cannot be decoded.
     */
    public synchronized Drawable loadDrawable(final String name, final int width, final int height)
    {
        Bitmap bitmap;
        // The leading slash resolves from the classpath root, not from this class's package.
        try (InputStream in = ImageHelper.class.getResourceAsStream(FOLDER + name))
        {
            // A missing resource gives a null stream, and undecodable data makes decodeStream
            // return null. Both lead to null below.
            bitmap = in == null ? null : BitmapFactory.decodeStream(in);
        }
        catch (IOException e)
        {
            bitmap = null;
        }
        if (bitmap == null)
        {
            return null;
        }
        if (width > 0 && height > 0)
        {
            final DisplayHelper displayHelper = DisplayHelper.getInstance();
            bitmap = Bitmap.createScaledBitmap(bitmap, displayHelper.getDp(width), displayHelper.getDp(height), true);
        }
        // Each call decodes and tracks a new bitmap, so loading the same name twice keeps two.
        bitmaps.add(bitmap);
        // Density comes from the system resources, matching the dp sizes from DisplayHelper.
        return new BitmapDrawable(Resources.getSystem(), bitmap);
    }

    /**
     * Recycles every bitmap loaded so far; drawables handed out before must no longer be shown.
     */
    public synchronized void release()
    {
        for (final Bitmap bitmap : bitmaps)
        {
            bitmap.recycle();
        }
        // Cleared so that a second release does not recycle the same bitmaps again.
        bitmaps.clear();
    }
}
