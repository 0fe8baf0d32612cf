/*
 * Derives an authenticated OkHttp client from a base client supplied by another provider. get()
 * obtains the base client, a class id interceptor, an authenticator and a second interceptor, and
 * null-checks each. It then calls newBuilder() on the base client. The result keeps the base
 * client's settings, interceptors, connection pool and dispatcher and adds its own pieces, while
 * the base client is left unchanged.
 */
package app.provider2;


import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.OkHttpClient;
import okhttp3.Interceptor;
import kotlin.jvm.internal.Intrinsics;
import javax.inject.Provider;
import java.util.Objects;

import di.AppModule;


import app.auth.AuthTokenAuthenticator;
import interceptor.ClassIdInterceptor;

public final class AuthenticatedClientProvider implements Provider {
    public final AppModule module;
    public final Provider<ClassIdInterceptor> interceptorProvider;
    public final Provider<HttpLoggingInterceptor> profilerInterceptorProvider;
    public final Provider<AuthTokenAuthenticator> authenticatorProvider;
    /**
     * Added after the class id interceptor, so it sees requests after that interceptor has handled
     * them.
     */
    public final Provider<Interceptor> chuckerInterceptorProvider;
    public final Provider<OkHttpClient> okHttpClientProvider;

    public AuthenticatedClientProvider(AppModule appModule, Provider<ClassIdInterceptor> provider, Provider<HttpLoggingInterceptor> provider2, Provider<AuthTokenAuthenticator> provider3, Provider<Interceptor> provider4, Provider<OkHttpClient> provider5) {
        this.module = appModule;
        this.interceptorProvider = provider;
        this.profilerInterceptorProvider = provider2;
        this.authenticatorProvider = provider3;
        this.chuckerInterceptorProvider = provider4;
        this.okHttpClientProvider = provider5;
    }

    @Override
    public Object get() {
        AppModule appModule = this.module;
        ClassIdInterceptor classIdInterceptor = this.interceptorProvider.get();
        HttpLoggingInterceptor profilerInterceptor = this.profilerInterceptorProvider.get();
        AuthTokenAuthenticator authenticator = this.authenticatorProvider.get();
        Interceptor chuckerInterceptor = this.chuckerInterceptorProvider.get();
        OkHttpClient okHttpClient = this.okHttpClientProvider.get();
        Objects.requireNonNull(appModule);
        Intrinsics.checkNotNullParameter(classIdInterceptor, "interceptor");
        Intrinsics.checkNotNullParameter(profilerInterceptor, "profilerInterceptor");
        Intrinsics.checkNotNullParameter(authenticator, "authenticator");
        Intrinsics.checkNotNullParameter(chuckerInterceptor, "chuckerInterceptor");
        Intrinsics.checkNotNullParameter(okHttpClient, "okHttpClient");
        OkHttpClient.Builder builder = okHttpClient.newBuilder();
        // OkHttp asks the authenticator for a retry request when a response comes back 401. Only
        // this derived client has it.
        builder.authenticator(authenticator);
        // addInterceptor appends after any interceptors already on the base client. Those run
        // first, then the class id interceptor, then the third one.
        builder.addInterceptor(classIdInterceptor);
        builder.addInterceptor(chuckerInterceptor);
        // Each get() returns a new client, but it shares connections with the base client.
        return builder.build();
    }
}
