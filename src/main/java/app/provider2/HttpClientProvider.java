/*
 * Serves two bindings chosen by constructor. The AppModule constructor sets index 0: get() builds
 * a new OkHttpClient with the sections request interceptor followed by the interceptor from the
 * third provider. The four-provider constructor sets index 1: get() builds a ClassInfoViewModel
 * from a current-class use case, a class-info use case, a mapper and a coroutine dispatcher. The
 * field names fit binding 0 only, and each field is cast to whatever its binding expects.
 */
package app.provider2;


import okhttp3.OkHttpClient;
import okhttp3.Interceptor;
import kotlin.jvm.internal.Intrinsics;
import javax.inject.Provider;
import java.util.Objects;

import di.AppModule;

import kotlinx.coroutines.CoroutineDispatcher;
import okhttp3.logging.HttpLoggingInterceptor;


import interceptor.SectionsRequestInterceptor;
import classinfomodel.ClassInfoMapper;
import currentclass.CurrentClassUseCase;
import app.classinfo.ClassInfoUseCase;
import classinfo.ClassInfoViewModel;

public final class HttpClientProvider implements Provider {
    // Selects which of the two bindings this provider serves.
    public final int switchIndex;
    /**
     * An AppModule at index 0 and a Provider of CoroutineDispatcher at index 1.
     */
    public final Object module;
    public final Provider sectionsInterceptorProvider;
    public final Provider profilerInterceptorProvider;
    public final Provider chuckerInterceptorProvider;

    /**
     * Binding 0 takes the module plus three interceptor providers and builds an OkHttpClient client from
     * them.
     */
    public HttpClientProvider(AppModule appModule, Provider provider, Provider provider2, Provider provider3) {
        this.switchIndex = 0;
        this.module = appModule;
        this.sectionsInterceptorProvider = provider;
        this.profilerInterceptorProvider = provider2;
        this.chuckerInterceptorProvider = provider3;
    }

    /**
     * The providers come in the view model's constructor order, and the fourth one, kept in
     * module, supplies the dispatcher.
     */
    public HttpClientProvider(Provider provider, Provider provider2, Provider provider3, Provider provider4) {
        this.switchIndex = 1;
        this.sectionsInterceptorProvider = provider;
        this.profilerInterceptorProvider = provider2;
        this.chuckerInterceptorProvider = provider3;
        this.module = provider4;
    }

    @Override
    public Object get() {
        switch (this.switchIndex) {
            case 0:
                AppModule appModule = (AppModule) this.module;
                SectionsRequestInterceptor sectionsRequestInterceptor = (SectionsRequestInterceptor) this.sectionsInterceptorProvider.get();
                HttpLoggingInterceptor profilerInterceptor = (HttpLoggingInterceptor) this.profilerInterceptorProvider.get();
                Interceptor interceptor = (Interceptor) this.chuckerInterceptorProvider.get();
                Objects.requireNonNull(appModule);
                Intrinsics.checkNotNullParameter(sectionsRequestInterceptor, "sectionsRequestInterceptor");
                Intrinsics.checkNotNullParameter(profilerInterceptor, "profilerInterceptor");
                Intrinsics.checkNotNullParameter(interceptor, "interceptor");
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                // Added first, so it runs before the other interceptor on every outgoing request
                // and sees the response last.
                builder.addInterceptor(sectionsRequestInterceptor);
                builder.addInterceptor(interceptor);
                // A new Builder gives each client its own connection pool and dispatcher.
                return builder.build();
            default:
                // The provider named for the sections interceptor yields the current-class use
                // case, the profiler one the class-info use case, and the third the mapper.
                return new ClassInfoViewModel((CurrentClassUseCase) this.sectionsInterceptorProvider.get(), (ClassInfoUseCase) this.profilerInterceptorProvider.get(), (ClassInfoMapper) this.chuckerInterceptorProvider.get(), (CoroutineDispatcher) ((Provider) this.module).get());
        }
    }
}
