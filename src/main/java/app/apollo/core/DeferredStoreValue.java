/*
 * Wraps an ApolloStore as a Kotlin Function0, so the store's network response normalizer is
 * fetched only when invoke runs, not when the object is built.
 */
package app.apollo.core;

import com.apollographql.apollo.ApolloClient;
import com.apollographql.apollo.cache.normalized.ApolloStore;

import kotlin.jvm.functions.Function0;

public class DeferredStoreValue implements Function0 {

    public final ApolloStore delegate;

    public DeferredStoreValue(ApolloClient.Builder apolloClientBuilder, ApolloStore cacheKeyBuilder) {
        delegate = cacheKeyBuilder;
    }


    @Override
    public Object invoke() {
        return delegate.networkResponseNormalizer();
    }
}
