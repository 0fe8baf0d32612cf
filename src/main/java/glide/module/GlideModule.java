/*
 * Joins both module callback interfaces into one type that adds no members.
 */
package glide.module;

@Deprecated
public interface GlideModule extends RegistryModule, LegacyAppModule {
}
