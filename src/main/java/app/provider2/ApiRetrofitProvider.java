package app.provider2;

import an.l_2;

import java.util.Objects;

import di.AppModule;

import xp.x_2;

public final class ApiRetrofitProvider implements nm.a_2 {
    public final AppModule module;
    public final nm.a_2<tq.a_2> gsonConverterFactoryProvider;
    public final nm.a_2<String> urlProvider;
    public final nm.a_2<x_2> okHttpClientProvider;

    public ApiRetrofitProvider(AppModule appModule, nm.a_2<tq.a_2> provider, nm.a_2<String> provider2, nm.a_2<x_2> provider3) {
        this.module = appModule;
        this.gsonConverterFactoryProvider = provider;
        this.urlProvider = provider2;
        this.okHttpClientProvider = provider3;
    }

    @Override
    public Object get() {
        AppModule appModule = this.module;
        tq.a_2 gsonConverterFactory = this.gsonConverterFactoryProvider.get();
        String str = this.urlProvider.get();
        x_2 okHttpClient = this.okHttpClientProvider.get();
        Objects.requireNonNull(appModule);
        l_2.e(gsonConverterFactory, "gsonConverterFactory");
        l_2.e(str, "url");
        l_2.e(okHttpClient, "okHttpClient");
        sq.z_2.b_2 builder = new sq.z_2.b_2();
        builder.a(str);
        builder.d.add(gsonConverterFactory);
        // The client is passed through builder.c here, while RetrofitProvider writes the builder
        // field directly.
        builder.c(okHttpClient);
        return builder.b();
    }
}
