package app.utils;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

public final class BundleHelper {

    // Null-checks the bundle and the value, then reads lookupKey from the bundle.
    public static Object getBundleValue(Bundle bundle, String key, String value, String valueName, String lookupKey) {
        Intrinsics.checkNotNullParameter(bundle, key);
        Intrinsics.checkNotNullParameter(value, valueName);
        return bundle.get(lookupKey);
    }
}
