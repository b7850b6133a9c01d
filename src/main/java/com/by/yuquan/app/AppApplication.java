package com.by.yuquan.app;

import android.app.Application;

public class AppApplication extends Application {
    /** Text of the empty states; nothing sets it, so each layout's own text stays. */
    public static String NODATA_TEXT;
}
