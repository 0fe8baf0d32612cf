package app.provider2;

import an.l_2;

import java.util.Objects;

import di.AppModule;

import op.a0_2;

import xp.u_2;
import xp.x_2;

import interceptor.SectionsRequestInterceptor;
import mapper.ClassInfoMapper;
import repository.ClassInfoRepository;
import app.classinfo.ClassInfoUseCase;
import classinfo.ClassInfoViewModel;

public final class HttpClientProvider implements nm.a_2 {
    // Selects which of the two bindings this provider serves.
    public final int switchIndex;
    public final Object module;
    public final nm.a_2 sectionsInterceptorProvider;
    public final nm.a_2 profilerInterceptorProvider;
    public final nm.a_2 chuckerInterceptorProvider;

    /**
     * Binding 0 takes the module plus three interceptor providers and builds an x_2 client from
     * them.
     */
    public HttpClientProvider(AppModule appModule, nm.a_2 provider, nm.a_2 provider2, nm.a_2 provider3) {
        this.switchIndex = 0;
        this.module = appModule;
        this.sectionsInterceptorProvider = provider;
        this.profilerInterceptorProvider = provider2;
        this.chuckerInterceptorProvider = provider3;
    }

    /**
     * Binding 1 reuses the same fields for ClassInfoViewModel's dependencies, and the fourth
     * provider is stored in module. The field names describe binding 0 only.
     */
    public HttpClientProvider(nm.a_2 provider, nm.a_2 provider2, nm.a_2 provider3, nm.a_2 provider4) {
        this.switchIndex = 1;
        this.sectionsInterceptorProvider = provider;
        this.profilerInterceptorProvider = provider2;
        this.chuckerInterceptorProvider = provider3;
        this.module = provider4;
    }

    @Override
    public Object get() {
        // Each case casts the fields to the types its own constructor stored. Pairing one
        // constructor with the other case fails with ClassCastException.
        switch (this.switchIndex) {
            case 0:
                AppModule appModule = (AppModule) this.module;
                SectionsRequestInterceptor sectionsRequestInterceptor = (SectionsRequestInterceptor) this.sectionsInterceptorProvider.get();
                gm.a_2 profilerInterceptor = (gm.a_2) this.profilerInterceptorProvider.get();
                u_2 interceptor = (u_2) this.chuckerInterceptorProvider.get();
                Objects.requireNonNull(appModule);
                l_2.e(sectionsRequestInterceptor, "sectionsRequestInterceptor");
                l_2.e(profilerInterceptor, "profilerInterceptor");
                l_2.e(interceptor, "interceptor");
                // The interceptors are added in this order, so the sections interceptor comes
                // before the one from the third provider.
                x_2.a_2 builder = new x_2.a_2();
                builder.a(sectionsRequestInterceptor);
                builder.a(interceptor);
                return new x_2(builder);
            default:
                return new ClassInfoViewModel((ClassInfoRepository) this.sectionsInterceptorProvider.get(), (ClassInfoUseCase) this.profilerInterceptorProvider.get(), (ClassInfoMapper) this.chuckerInterceptorProvider.get(), (a0_2) ((nm.a_2) this.module).get());
        }
    }
}
