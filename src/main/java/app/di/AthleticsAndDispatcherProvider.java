/*
 * Builds one of four dependencies, chosen by id. Id 0 gives a coroutine scope on the injected
 * dispatcher, id 1 wraps the Application in an AppContextProvider, and id 2 has Retrofit create an
 * AthleticsApi. Any other id builds a FormSearchPagingSourceFactory. Each get call asks provider
 * for its input and builds a new result, and the type that provider must yield depends on the id.
 */
package app.di;

import retrofit2.Retrofit;
import javax.inject.Provider;
import android.app.Application;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.JobKt;

import appcontext.AppContextProvider;
import athleticsapi.AthleticsApi;
import forms.FormsRepository;
import mappers.FormSearchMapper;
import app.formsearch.FormSearchPagingSourceFactory;

public final class AthleticsAndDispatcherProvider implements Provider {
    public final int id;
    public final Object module;
    public final Provider provider;

    public AthleticsAndDispatcherProvider(Object module, Provider provider, int id) {
        this.id = id;
        this.module = module;
        this.provider = provider;
    }

    @Override
    public Object get() {
        switch (id) {
            case 0: {
                CoroutineDispatcher dispatcher = (CoroutineDispatcher) provider.get();
                // Scope built on a new job combined with the injected dispatcher.
                return CoroutineScopeKt.CoroutineScope(JobKt.Job(null).plus(dispatcher));
            }
            case 1: {
                Application application = (Application) provider.get();
                return new AppContextProvider(application);
            }
            case 2: {
                Retrofit retrofit = (Retrofit) provider.get();
                Object api = retrofit.create(AthleticsApi.class);
                return (AthleticsApi) api;
            }
            default: {
                // In this branch module must itself be a provider that yields a FormSearchMapper;
                // otherwise the cast fails at runtime.
                FormsRepository repository = (FormsRepository) provider.get();
                FormSearchMapper dataSource = (FormSearchMapper) ((Provider) module).get();
                return new FormSearchPagingSourceFactory(repository, dataSource);
            }
        }
    }

    /**
     * Fixes id at 3 so that get always takes the paging-source branch. The second argument lands
     * in module, which that branch reads as a provider of the mapper.
     */
    public AthleticsAndDispatcherProvider(Provider provider, Provider module) {
        id = 3;
        this.provider = provider;
        this.module = module;
    }
}
