/*
 * Reads this app's installed version name and code from the package manager, returning an empty
 * string or 0 when the lookup throws. It also hands out a fixed interface version string.
 */
package com.by.yuquan.base;

import android.content.Context;
import android.content.pm.PackageInfo;

public class AppUtils {
    /** The interface version this app's service speaks. */
    private static final String APP_VERSION = "v3";

    private static PackageInfo getPackageInfo(Context context) throws Exception {
        // Flags 0 asks for the basic package record only.
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }

    public static String getVerName(Context context) {
        try {
            return getPackageInfo(context).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static int getVerCode(Context context) {
        try {
            return getPackageInfo(context).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getAppVersion() {
        return APP_VERSION;
    }
}
