package com.by.yuquan.base;

import android.os.SystemClock;

public class ClickUtils {
    private static final int MIN_CLICK_DELAY_TIME = 500;
    private static long lastClickTime;

    /** True when the last accepted click is old enough; the click is then accepted. */
    public static boolean isFastClick() {
        long curClickTime = SystemClock.uptimeMillis();
        if (curClickTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = curClickTime;
            return true;
        }
        return false;
    }
}
