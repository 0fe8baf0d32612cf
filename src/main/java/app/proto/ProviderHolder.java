/*
 * Shared flag source that wraps a defaults-backed flag provider once and exposes the result as
 * Flags.
 */
package app.proto;

public final class ProviderHolder implements Provider {
    public static final ProviderHolder INSTANCE = new ProviderHolder();
    public final Provider provider;

    @Override // app.proto.Provider
    public final Flags get() {
        // Narrows the wrapped result by a cast, so a value that is not Flags throws
        // ClassCastException.
        return (Flags) this.provider.get();
    }

    public ProviderHolder() {
        // Built in order: the defaults first, then a provider given them, then the wrapper around
        // that provider.
        FlagDefaults flagDefaults = new FlagDefaults();
        FlagProvider flagProvider = new FlagProvider(flagDefaults);
        this.provider = providers.Providers.wrap(flagProvider);
    }
}
