package app.provider2;

import an.l_2;

import java.util.Objects;

import di.AppModule;

import xp.u_2;
import xp.x_2;

import authenticator.ApiAuthenticator;
import interceptor.ClassIdInterceptor;

public final class AuthenticatedClientProvider implements nm.a_2 {
    public final AppModule module;
    public final nm.a_2<ClassIdInterceptor> interceptorProvider;
    public final nm.a_2<gm.a_2> profilerInterceptorProvider;
    public final nm.a_2<ApiAuthenticator> authenticatorProvider;
    public final nm.a_2<u_2> chuckerInterceptorProvider;
    public final nm.a_2<x_2> okHttpClientProvider;

    public AuthenticatedClientProvider(AppModule appModule, nm.a_2<ClassIdInterceptor> provider, nm.a_2<gm.a_2> provider2, nm.a_2<ApiAuthenticator> provider3, nm.a_2<u_2> provider4, nm.a_2<x_2> provider5) {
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
        gm.a_2 profilerInterceptor = this.profilerInterceptorProvider.get();
        ApiAuthenticator authenticator = this.authenticatorProvider.get();
        u_2 chuckerInterceptor = this.chuckerInterceptorProvider.get();
        x_2 okHttpClient = this.okHttpClientProvider.get();
        // The module is only null-checked and is never otherwise used to build the client.
        Objects.requireNonNull(appModule);
        l_2.e(classIdInterceptor, "interceptor");
        l_2.e(profilerInterceptor, "profilerInterceptor");
        l_2.e(authenticator, "authenticator");
        l_2.e(chuckerInterceptor, "chuckerInterceptor");
        l_2.e(okHttpClient, "okHttpClient");
        // The builder starts from the injected client, so that client's settings carry over. The
        // authenticator and two interceptors are added on top of them.
        x_2.a_2 builder = okHttpClient.c();
        builder.g = authenticator;
        builder.a(classIdInterceptor);
        builder.a(chuckerInterceptor);
        return new x_2(builder);
    }
}
