package app.di;

import android.app.Application;

import appcontext.AppContextProvider;
import athleticsapi.AthleticsApi;
import forms.FormsRepository;
import formsdata.FormsDataSource;
import app.formsearch.FormSearchPagingSourceFactory;
import sq.z_2;

/**
 * The id selects the product: 0 is a coroutine scope, 1 an AppContextProvider, 2 AthleticsApi, and
 * anything else a FormSearchPagingSourceFactory.
 */
public final class AthleticsAndDispatcherProvider implements nm.a_2 {
    public final int id;
    public final Object module;
    public final nm.a_2 provider;

    public AthleticsAndDispatcherProvider(Object module, nm.a_2 provider, int id) {
        this.id = id;
        this.module = module;
        this.provider = provider;
    }

    @Override
    public Object get() {
        switch (id) {
            case 0: {
                op.a0_2 dispatcher = (op.a0_2) provider.get();
                // Scope built on a new job combined with the injected dispatcher.
                return c.g_2.b(sm.f_2.b_2.a_2.d((op.i1_2) c.g_2.d(null, 1), dispatcher));
            }
            case 1: {
                Application application = (Application) provider.get();
                return new AppContextProvider(application);
            }
            case 2: {
                z_2 retrofit = (z_2) provider.get();
                Object api = retrofit.b(AthleticsApi.class);
                return (AthleticsApi) api;
            }
            default: {
                // In this branch module must itself be a provider that yields a FormsDataSource;
                // otherwise the cast fails at runtime.
                FormsRepository repository = (FormsRepository) provider.get();
                FormsDataSource dataSource = (FormsDataSource) ((nm.a_2) module).get();
                return new FormSearchPagingSourceFactory(repository, dataSource);
            }
        }
    }

    /**
     * The two-provider constructor always selects the paging source factory branch, and here
     * module carries the data source provider.
     */
    public AthleticsAndDispatcherProvider(nm.a_2 provider, nm.a_2 module) {
        id = 3;
        this.provider = provider;
        this.module = module;
    }
}
