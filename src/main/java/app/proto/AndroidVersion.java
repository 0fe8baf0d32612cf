/*
 * Reports whether the device runs API level 24 (Android 7.0 Nougat) or newer.
 */
package app.proto;

import android.os.Build;

public final class AndroidVersion {
    public static boolean isAtLeastNougat() {
        return Build.VERSION.SDK_INT >= 24;
    }
}
