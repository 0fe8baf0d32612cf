/*
 * Holds one client configuration in final fields and copies it into a new builder each time
 * prepareCall creates a call. As a result, every call from a client shares the same server URL,
 * call factory, cache pieces, executor, logger and interceptors. The constructor rejects
 * application interceptors and interceptor factories given together. It builds the persisted-query
 * interceptor only when the config's flag a is true; otherwise that field is null and each call
 * receives null. The nested Builder holds mutable settings whose defaults are filled in by its
 * constructor.
 */
package app.apollo.core;

import e3.i_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import app.factories.m_2;
import app.factories.r_2;
import app.factories.s_2;

import xp.t_2;

public final class ApolloClient {

    public final t_2 serverUrl;
    public final xp.d_2.a_2 callFactory;
    public final o2.a_2 cacheStore;
    public final o2.b_2.b_3 cacheKeyResolver;
    public final s2.a_2 httpCache;
    public final v2.a_2 responseFieldMapper;
    public final r2.a_2 normalizer;
    public final s_2 scalarAdapters;
    public final Executor executor;
    public final p2.c_2 logger;
    public final List<x2.c_2> applicationInterceptorFactories;
    public final List<x2.e_2> applicationInterceptors;
    public final x2.e_2 networkInterceptor;
    public final boolean enableAutoPersistedQueries;
    public final boolean writeToNormalizedCache;
    public final boolean canBeBatched;
    public final boolean sendDocumentInDependencies;
    public final z2.f_2 autoPersistedQueryInterceptor;
    /**
     * Created once per client and handed to every call by prepareCall, so all calls from one
     * client share a single instance.
     */
    public final y2.a_2 subscriptionManager = new y2.a_2();

    public ApolloClient(t_2 serverUrl, xp.d_2.a_2 callFactory, o2.a_2 cacheStore,
                 s2.a_2 httpCache, s_2 scalarAdapters, Executor executor,
                 o2.b_2.b_3 cacheKeyResolver,
                 v2.a_2 responseFieldMapper, r2.a_2 normalizer, p2.c_2 logger,
                 List<x2.c_2> applicationInterceptorFactories,
                 List<x2.e_2> applicationInterceptors, x2.e_2 networkInterceptor,
                 boolean enableAutoPersistedQueries, i_2 jsonParser, boolean writeToNormalizedCache,
                 boolean canBeBatched, boolean sendDocumentInDependencies,
                 z2.a_2 autoPersistedQueryConfig) {
        this.serverUrl = serverUrl;
        this.callFactory = callFactory;
        // cacheStore is kept as passed in, so every call built by
        // prepareCall gets this store.
        this.cacheStore = cacheStore;
        this.httpCache = httpCache;
        this.scalarAdapters = scalarAdapters;
        this.executor = executor;
        this.cacheKeyResolver = cacheKeyResolver;
        this.responseFieldMapper = responseFieldMapper;
        this.normalizer = normalizer;
        this.logger = logger;
        // Two empty lists pass, and either list may be filled alone. A null list throws
        // NullPointerException from isEmpty before this check can run.
        if (!applicationInterceptors.isEmpty() && !applicationInterceptorFactories.isEmpty()) {
            throw new IllegalArgumentException("You can either use applicationInterceptors or applicationInterceptorFactories but not both at the same time.");
        }
        this.applicationInterceptorFactories = applicationInterceptorFactories;
        this.applicationInterceptors = applicationInterceptors;
        // networkInterceptor is kept as passed in.
        this.networkInterceptor = networkInterceptor;
        this.enableAutoPersistedQueries = enableAutoPersistedQueries;
        this.writeToNormalizedCache = writeToNormalizedCache;
        this.canBeBatched = canBeBatched;
        this.sendDocumentInDependencies = sendDocumentInDependencies;
        // Besides this client's executor and logger, the interceptor is given a helper built from
        // the same server URL, call factory and scalar adapters that regular calls use.
        if (autoPersistedQueryConfig.a) {
            this.autoPersistedQueryInterceptor = new z2.f_2(autoPersistedQueryConfig, executor,
                    new z2.b_2(serverUrl, callFactory, scalarAdapters), logger,
                    new z2.g_2());
        } else {
            this.autoPersistedQueryInterceptor = null;
        }
    }

    /**
     * Each call gets its own fresh builder, but the interceptor lists and the subscription manager
     * are passed by reference, so those objects are shared across every call prepared here.
     */
    public <D extends m_2.a_2, T, V extends m_2.b_2> y2.f_2<T>
    prepareCall(m_2<D, T, V> apolloRequest) {
        y2.f_2.b_2 builder = new y2.f_2.b_2<>();
        builder.a = apolloRequest;
        builder.b = serverUrl;
        builder.c = callFactory;
        builder.d = cacheStore;
        builder.e = cacheKeyResolver;
        builder.f = scalarAdapters;
        builder.g = httpCache;
        builder.h = responseFieldMapper;
        builder.i = normalizer;
        builder.k = executor;
        builder.l = logger;
        builder.m = applicationInterceptorFactories;
        builder.n = applicationInterceptors;
        builder.o = networkInterceptor;
        builder.r = subscriptionManager;
        // Each call gets two new empty, modifiable lists, so one call's lists are never the same
        // objects as another call's.
        builder.q = new ArrayList<>(Collections.emptyList());
        builder.p = new ArrayList<>(Collections.emptyList());

        // The four flags are copied by value, so they stay fixed for the call even though the
        // client also keeps them.
        builder.s = enableAutoPersistedQueries;
        builder.u = writeToNormalizedCache;
        builder.v = canBeBatched;
        builder.w = sendDocumentInDependencies;
        builder.y = autoPersistedQueryInterceptor;
        return new y2.f_2<>(builder);
    }

    /**
     * callFactory and serverUrl start null. httpCache, the cache factory, field mapper,
     * normalizer, fetcher, JSON parser and dispatcher start from defaults.
     */
    public static class Builder {
        public xp.d_2.a_2 callFactory;
        public t_2 serverUrl;
        /**
         * A LinkedHashMap keeps adapters in insertion order, and the field is final, so adapters
         * are added to this map rather than replacing it.
         */
        public final Map<r_2, n2.b_2<?>> customTypeAdapters;
        public s2.a_2 httpCache = s2.a_2.a;
        public o2.b_2.b_3 normalizedCacheFactory;
        public p2.i_2<h3.i_2.b_2> fetcher;

        public h3.g_2 dispatcher;
        public v2.a_2 responseFieldMapper;
        public r2.a_2 normalizer;
        public final List<x2.c_2> applicationInterceptorFactories;
        public final List<x2.e_2> applicationInterceptors;
        public i_2 jsonParser;
        public long timeoutMillis = -1L;

        public Builder() {
            p2.a_2 defaultFetcher = p2.a_2.u;
            normalizedCacheFactory = o2.b_2.a;
            responseFieldMapper = mk.a_2.z;
            normalizer = r2.a_2.b;
            customTypeAdapters = new LinkedHashMap<r_2, n2.b_2<?>>();
            applicationInterceptorFactories = new ArrayList<x2.c_2>();
            applicationInterceptors = new ArrayList<x2.e_2>();
            jsonParser = new e3.a_2();
            fetcher = defaultFetcher;
            dispatcher = new h3.g_2.a_2(new h3.f_2());
        }
    }

}
