/*
 * Builds a new Bundle holding one string value under the given key.
 */
package app.menu.schools;

import android.os.Bundle;

public final class BundleUtils {

    public static Bundle createBundle(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }
}
