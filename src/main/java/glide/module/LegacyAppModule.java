/*
 * Declares one callback that receives the app Context and a GlideBuilder to configure.
 */
package glide.module;

import android.content.Context;

@Deprecated
public interface LegacyAppModule {
    void registerLegacyComponents(Context context, com.bumptech.glide.GlideBuilder builder);
}
