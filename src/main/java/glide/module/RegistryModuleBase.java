/*
 * Supplies an empty registerComponents, so subclasses override only the callbacks they need.
 */
package glide.module;

import android.content.Context;

import com.bumptech.glide.Registry;

public abstract class RegistryModuleBase implements RegistryModule {
    @Override
    public void registerComponents(Context context, com.bumptech.glide.Glide glide, Registry registry) {
    }
}
