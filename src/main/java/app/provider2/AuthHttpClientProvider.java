package app.provider2;

import an.l_2;

import android.app.Application;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import di.AppModule;

import app.assessments.submit.AssessmentUiMapper;
import app.assessments.submit.SubmitAssessmentViewModel;
import assessment.AssessmentRepository;
import auth.AuthTokenInterceptor;
import xp.x_2;

public final class AuthHttpClientProvider implements nm.a_2 {
    // Selects which of the two bindings this provider serves.
    public final int switchIndex;
    public final Object module;
    public final nm.a_2 authTokenInterceptorProvider;
    public final nm.a_2 profilerInterceptorProvider;

    public AuthHttpClientProvider(AppModule appModule, nm.a_2 provider, nm.a_2 provider2) {
        this.switchIndex = 0;
        this.module = appModule;
        this.authTokenInterceptorProvider = provider;
        this.profilerInterceptorProvider = provider2;
    }

    /**
     * Binding 1 reuses the fields for SubmitAssessmentViewModel. The first provider supplies the
     * Application and module holds the mapper provider.
     */
    public AuthHttpClientProvider(nm.a_2 provider, nm.a_2 provider2, nm.a_2 provider3) {
        this.switchIndex = 1;
        this.authTokenInterceptorProvider = provider;
        this.profilerInterceptorProvider = provider2;
        this.module = provider3;
    }

    @Override
    public Object get() {
        // Each case casts the fields to the types its own constructor stored, so a case only works
        // with its matching constructor.
        switch (this.switchIndex) {
            case 0:
                AppModule appModule = (AppModule) this.module;
                AuthTokenInterceptor authTokenInterceptor = (AuthTokenInterceptor) this.authTokenInterceptorProvider.get();
                gm.a_2 profilerInterceptor = (gm.a_2) this.profilerInterceptorProvider.get();
                Objects.requireNonNull(appModule);
                l_2.e(authTokenInterceptor, "authTokenInterceptor");
                l_2.e(profilerInterceptor, "profilerInterceptor");
                x_2.a_2 builder = new x_2.a_2();
                builder.a(authTokenInterceptor);
                // All four builder fields x, y, z and w get the same value, 0 in seconds, through
                // yp.c_2.b.
                TimeUnit timeUnit = TimeUnit.SECONDS;
                l_2.e(timeUnit, "unit");
                builder.x = yp.c_2.b("timeout", 0L, timeUnit);
                builder.y = yp.c_2.b("timeout", 0L, timeUnit);
                builder.z = yp.c_2.b("timeout", 0L, timeUnit);
                builder.w = yp.c_2.b("timeout", 0L, timeUnit);
                return new x_2(builder);
            default:
                return new SubmitAssessmentViewModel((Application) this.authTokenInterceptorProvider.get(), (AssessmentRepository) this.profilerInterceptorProvider.get(), (AssessmentUiMapper) ((nm.a_2) this.module).get());
        }
    }
}
