/*
 * Holds two unrelated bindings, chosen by which constructor runs. The AppModule constructor sets
 * index 0, and get() then builds a new OkHttpClient carrying the auth token interceptor. The
 * three-provider constructor sets index 1, and get() then builds a SubmitAssessmentViewModel. The
 * field names describe binding 0 only. For binding 1 the fields hold the Application,
 * AssessmentRepository and AssessmentUiMapper providers, and the mapper provider is stored in
 * module.
 */
package app.provider2;


import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.OkHttpClient;
import kotlin.jvm.internal.Intrinsics;
import javax.inject.Provider;
import android.app.Application;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import di.AppModule;

import app.assessments.submit.AssessmentUiMapper;
import app.assessments.submit.SubmitAssessmentViewModel;
import assessment.AssessmentRepository;
import auth.AuthTokenInterceptor;

public final class AuthHttpClientProvider implements Provider {
    // Selects which of the two bindings this provider serves.
    public final int switchIndex;
    /**
     * An AppModule at index 0 and a Provider of AssessmentUiMapper at index 1.
     */
    public final Object module;
    public final Provider authTokenInterceptorProvider;
    public final Provider profilerInterceptorProvider;

    public AuthHttpClientProvider(AppModule appModule, Provider provider, Provider provider2) {
        this.switchIndex = 0;
        this.module = appModule;
        this.authTokenInterceptorProvider = provider;
        this.profilerInterceptorProvider = provider2;
    }

    public AuthHttpClientProvider(Provider provider, Provider provider2, Provider provider3) {
        this.switchIndex = 1;
        this.authTokenInterceptorProvider = provider;
        this.profilerInterceptorProvider = provider2;
        this.module = provider3;
    }

    @Override
    public Object get() {
        switch (this.switchIndex) {
            case 0:
                AppModule appModule = (AppModule) this.module;
                AuthTokenInterceptor authTokenInterceptor = (AuthTokenInterceptor) this.authTokenInterceptorProvider.get();
                HttpLoggingInterceptor profilerInterceptor = (HttpLoggingInterceptor) this.profilerInterceptorProvider.get();
                Objects.requireNonNull(appModule);
                Intrinsics.checkNotNullParameter(authTokenInterceptor, "authTokenInterceptor");
                Intrinsics.checkNotNullParameter(profilerInterceptor, "profilerInterceptor");
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                // The auth token interceptor is the only interceptor on this client, so every call
                // made with it passes through that interceptor.
                builder.addInterceptor(authTokenInterceptor);
                // All four timeouts get the same value, 0 in seconds.
                TimeUnit timeUnit = TimeUnit.SECONDS;
                Intrinsics.checkNotNullParameter(timeUnit, "unit");
                // In OkHttp a zero timeout means no limit, so calls, connects, reads and writes
                // wait indefinitely.
                builder.callTimeout(0L, timeUnit);
                builder.connectTimeout(0L, timeUnit);
                builder.readTimeout(0L, timeUnit);
                builder.writeTimeout(0L, timeUnit);
                // A client made with a new Builder gets its own connection pool and dispatcher.
                // Each get() therefore produces an independent client.
                return builder.build();
            default:
                // Arguments follow the view model's constructor order. The provider named for the
                // auth interceptor supplies the Application, and the one named for the profiler
                // supplies the repository.
                return new SubmitAssessmentViewModel((Application) this.authTokenInterceptorProvider.get(), (AssessmentRepository) this.profilerInterceptorProvider.get(), (AssessmentUiMapper) ((Provider) this.module).get());
        }
    }
}
