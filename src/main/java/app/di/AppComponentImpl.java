package app.di;

import android.app.Application;

import com.branelor.app.application.AppLifecycleObserver;
import com.branelor.app.application.BlackHatApplication;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import app.provider2.HttpClientProvider;
import app.provider2.LoggingProvider;
import app.provider2.ProfilerProvider;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import di.AppModule;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import manager.ManagerFunctions;
import network.NetworkMonitor;
import okhttp3.OkHttpClient;

/**
 * The application component, written in the shape of the generated one: providers of the app-wide
 * bindings (singletons in DoubleCheck), the injector of the application, and the factories of the
 * activity, service and worker injectors that the tree's ComponentModuleProvider* and
 * ComponentProvider* classes construct.
 */
public final class AppComponentImpl {
    public final AppModule appModule;
    public final Application application;
    public final AppComponentImpl rootComponent = this;

    public Provider<Application> applicationProvider;
    public Provider<ManagerFunctions> managerFunctionsProvider;
    public Provider<String> skuProvider;
    public Provider<Object> profilerInterceptorProvider;
    public Provider<Object> sectionsRequestInterceptorProvider;
    public Provider<OkHttpClient> okHttpClientProvider;
    public Provider<NetworkMonitor> networkMonitorProvider;
    public Provider<CoroutineDispatcher> dispatcherProvider;
    public Provider<CoroutineScope> applicationScopeProvider;
    public Provider<AppLifecycleObserver> appLifecycleObserverProvider;

    public AppComponentImpl(AppModule appModule, Application application) {
        this.appModule = appModule;
        this.application = application;
        initialize();
    }

    @SuppressWarnings("unchecked")
    private void initialize() {
        applicationProvider = InstanceFactory.create(application);
        managerFunctionsProvider = DoubleCheck.provider((Provider<ManagerFunctions>) ManagerFunctions::new);
        skuProvider = DoubleCheck.provider(new StringAndOrganizationApiProvider(appModule, managerFunctionsProvider, 0));
        profilerInterceptorProvider = DoubleCheck.provider(new ProfilerProvider(appModule, 0));
        sectionsRequestInterceptorProvider = DoubleCheck.provider(new LoggingProvider(appModule, 0));
        okHttpClientProvider = DoubleCheck.provider(new HttpClientProvider(appModule, sectionsRequestInterceptorProvider,
                profilerInterceptorProvider, profilerInterceptorProvider));
        networkMonitorProvider = DoubleCheck.provider((Provider<NetworkMonitor>) () -> new NetworkMonitor(application));
        dispatcherProvider = InstanceFactory.create(Dispatchers.getIO());
        applicationScopeProvider = DoubleCheck.provider(new AthleticsAndDispatcherProvider(appModule, dispatcherProvider, 0));
        appLifecycleObserverProvider = DoubleCheck.provider((Provider<AppLifecycleObserver>) AppLifecycleObserver::new);
    }

    /**
     * The injectors of the activities, services and workers, by class.
     */
    public Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
        return Collections.emptyMap();
    }

    public DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
        return DispatchingAndroidInjector_Factory.newInstance(
                mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.emptyMap());
    }

    public void injectApplication(BlackHatApplication instance) {
        instance.appSku = skuProvider.get();
        instance.dispatchingAndroidInjector = dispatchingAndroidInjectorOfObject();
        instance.socketServer = okHttpClientProvider.get();
        instance.networkMonitor = networkMonitorProvider.get();
        instance.managerFunctions = managerFunctionsProvider.get();
        instance.appLifecycleObserver = appLifecycleObserverProvider.get();
        instance.applicationScope = applicationScopeProvider.get();
    }
}
