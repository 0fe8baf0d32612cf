package app.provider2;

import an.l_2;

import java.util.Objects;

import di.AppModule;

import xp.u_2;
import xp.x_2;

import interceptor.ClassIdInterceptor;

import network.NetworkInterceptor;

public final class InterceptedClientProvider implements nm.a_2 {
    public final AppModule module;
    public final nm.a_2<x_2> okHttpClientProvider;
    public final nm.a_2<ClassIdInterceptor> interceptorProvider;
    public final nm.a_2<gm.a_2> profilerInterceptorProvider;
    public final nm.a_2<u_2> chuckerInterceptorProvider;

    public InterceptedClientProvider(AppModule appModule, nm.a_2<x_2> provider, nm.a_2<ClassIdInterceptor> provider2, nm.a_2<gm.a_2> provider3, nm.a_2<u_2> provider4) {
        this.module = appModule;
        this.okHttpClientProvider = provider;
        this.interceptorProvider = provider2;
        this.profilerInterceptorProvider = provider3;
        this.chuckerInterceptorProvider = provider4;
    }

    @Override
    public Object get() {
        AppModule appModule = this.module;
        x_2 okHttpClient = this.okHttpClientProvider.get();
        ClassIdInterceptor classIdInterceptor = this.interceptorProvider.get();
        gm.a_2 profilerInterceptor = this.profilerInterceptorProvider.get();
        u_2 chuckerInterceptor = this.chuckerInterceptorProvider.get();
        Objects.requireNonNull(appModule);
        l_2.e(okHttpClient, "okHttpClient");
        l_2.e(classIdInterceptor, "interceptor");
        l_2.e(profilerInterceptor, "profilerInterceptor");
        l_2.e(chuckerInterceptor, "chuckerInterceptor");
        // The builder starts from the injected client. The third-provider interceptor is added
        // before the class id interceptor, and NetworkInterceptor goes in through b() rather than
        // a().
        x_2.a_2 builder = okHttpClient.c();
        builder.a(chuckerInterceptor);
        builder.a(classIdInterceptor);
        builder.b(NetworkInterceptor.INSTANCE);
        return new x_2(builder);
    }
}
