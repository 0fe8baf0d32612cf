/*
 * Declares one callback that receives the Context, the Glide instance and the Registry to register
 * components into.
 */
package glide.module;

import android.content.Context;

import com.bumptech.glide.Registry;

@Deprecated
public interface RegistryModule {
    void registerComponents(Context context, com.bumptech.glide.Glide glide, Registry registry);
}
