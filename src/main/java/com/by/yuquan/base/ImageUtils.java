package com.by.yuquan.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

public class ImageUtils {
    /** The empty-state image: the given resource, since nothing configures another. */
    public static Drawable getNodata_img(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    /** A configured loading image; none is configured, so callers use their own. */
    public static byte[] getLoading_img(Context context) {
        return null;
    }
}
