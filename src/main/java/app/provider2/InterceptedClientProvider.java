/*
 * Derives a client from the injected base OkHttpClient. get() fetches the base client and three
 * interceptors and null-checks them all. It then uses newBuilder() so the base configuration is
 * kept, and adds two application interceptors plus the shared NetworkInterceptor. Each call
 * returns a new client that shares connections with the base one, and the base client is not
 * modified.
 */
package app.provider2;


import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.OkHttpClient;
import okhttp3.Interceptor;
import kotlin.jvm.internal.Intrinsics;
import javax.inject.Provider;
import java.util.Objects;

import di.AppModule;


import interceptor.ClassIdInterceptor;

import network.NetworkInterceptor;

public final class InterceptedClientProvider implements Provider {
    public final AppModule module;
    public final Provider<OkHttpClient> okHttpClientProvider;
    public final Provider<ClassIdInterceptor> interceptorProvider;
    public final Provider<HttpLoggingInterceptor> profilerInterceptorProvider;
    public final Provider<Interceptor> chuckerInterceptorProvider;

    public InterceptedClientProvider(AppModule appModule, Provider<OkHttpClient> provider, Provider<ClassIdInterceptor> provider2, Provider<HttpLoggingInterceptor> provider3, Provider<Interceptor> provider4) {
        this.module = appModule;
        this.okHttpClientProvider = provider;
        this.interceptorProvider = provider2;
        this.profilerInterceptorProvider = provider3;
        this.chuckerInterceptorProvider = provider4;
    }

    @Override
    public Object get() {
        AppModule appModule = this.module;
        OkHttpClient okHttpClient = this.okHttpClientProvider.get();
        ClassIdInterceptor classIdInterceptor = this.interceptorProvider.get();
        HttpLoggingInterceptor profilerInterceptor = this.profilerInterceptorProvider.get();
        Interceptor chuckerInterceptor = this.chuckerInterceptorProvider.get();
        Objects.requireNonNull(appModule);
        Intrinsics.checkNotNullParameter(okHttpClient, "okHttpClient");
        Intrinsics.checkNotNullParameter(classIdInterceptor, "interceptor");
        Intrinsics.checkNotNullParameter(profilerInterceptor, "profilerInterceptor");
        Intrinsics.checkNotNullParameter(chuckerInterceptor, "chuckerInterceptor");
        // The builder starts from the injected client. The third-provider interceptor is added
        // before the class id interceptor, and NetworkInterceptor goes in as a network interceptor
        // rather than an application one.
        OkHttpClient.Builder builder = okHttpClient.newBuilder();
        // Appended after any interceptors the base client already carries, so those still run
        // first.
        builder.addInterceptor(chuckerInterceptor);
        builder.addInterceptor(classIdInterceptor);
        // Network interceptors run only when a request actually goes over the network, and may run
        // more than once per call across redirects. The same INSTANCE is placed on every client
        // built here.
        builder.addNetworkInterceptor(NetworkInterceptor.INSTANCE);
        return builder.build();
    }
}
