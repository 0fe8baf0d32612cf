package app.utils;

import android.os.Bundle;

public final class BundleHelper {

    // Null-checks the bundle and the value, then reads lookupKey from the bundle.
    public static Object getBundleValue(Bundle bundle, String key, String value, String valueName, String lookupKey) {
        an.l_2.e(bundle, key);
        an.l_2.e(value, valueName);
        return bundle.get(lookupKey);
    }
}
