/*
 * Gives module subclasses empty defaults for both callbacks, and reports the module as enabled
 * unless a subclass overrides isEnabled.
 */
package glide.module;

import android.content.Context;

public abstract class GlideModuleBase extends RegistryModuleBase implements LegacyAppModule {
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void registerLegacyComponents(Context context, com.bumptech.glide.GlideBuilder builder) {
    }
}
