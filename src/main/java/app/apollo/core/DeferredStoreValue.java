package app.apollo.core;

import kotlin.jvm.functions.Function0;

/**
 * Wraps a value source so it is computed only when invoke() runs, not at construction.
 */
public class DeferredStoreValue implements Function0 {

    public final s2.a_2 delegate;

    /**
     * The builder argument is accepted but never read; only cacheKeyBuilder is kept.
     */
    public DeferredStoreValue(ApolloClient.Builder apolloClientBuilder, s2.a_2 cacheKeyBuilder) {
        delegate = cacheKeyBuilder;
    }


    @Override
    public Object invoke() {
        return delegate.a();
    }
}
