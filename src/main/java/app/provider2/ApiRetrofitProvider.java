/*
 * Builds a Retrofit client from three injected dependencies: a Gson converter factory, a base URL
 * string and an OkHttp client. get() pulls each one from its provider, checks that none is null,
 * and feeds them into a fresh Retrofit.Builder, so every call returns a new Retrofit object. The
 * module is null-checked but adds nothing else.
 */
package app.provider2;


import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.Retrofit;
import okhttp3.OkHttpClient;
import kotlin.jvm.internal.Intrinsics;
import javax.inject.Provider;
import java.util.Objects;

import di.AppModule;


public final class ApiRetrofitProvider implements Provider {
    public final AppModule module;
    public final Provider<GsonConverterFactory> gsonConverterFactoryProvider;
    public final Provider<String> urlProvider;
    public final Provider<OkHttpClient> okHttpClientProvider;

    public ApiRetrofitProvider(AppModule appModule, Provider<GsonConverterFactory> provider, Provider<String> provider2, Provider<OkHttpClient> provider3) {
        this.module = appModule;
        this.gsonConverterFactoryProvider = provider;
        this.urlProvider = provider2;
        this.okHttpClientProvider = provider3;
    }

    @Override
    public Object get() {
        AppModule appModule = this.module;
        GsonConverterFactory gsonConverterFactory = this.gsonConverterFactoryProvider.get();
        String str = this.urlProvider.get();
        OkHttpClient okHttpClient = this.okHttpClientProvider.get();
        Objects.requireNonNull(appModule);
        Intrinsics.checkNotNullParameter(gsonConverterFactory, "gsonConverterFactory");
        Intrinsics.checkNotNullParameter(str, "url");
        Intrinsics.checkNotNullParameter(okHttpClient, "okHttpClient");
        Retrofit.Builder builder = new Retrofit.Builder();
        // Retrofit parses the string as an HTTP URL here and throws if it cannot, so a malformed
        // url fails at construction rather than on the first request.
        builder.baseUrl(str);
        builder.addConverterFactory(gsonConverterFactory);
        // The client is passed through client() here as in RetrofitProvider.
        builder.client(okHttpClient);
        // No instance is cached; any reuse depends on how this provider is wrapped.
        return builder.build();
    }
}
