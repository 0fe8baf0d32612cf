/*
 * Serves two bindings chosen by constructor. The AppModule constructor sets index 0: get() builds
 * a Retrofit from a Gson converter factory, a URL string and an OkHttp client, in the same steps
 * as ApiRetrofitProvider. The four-provider constructor sets index 1: get() builds a
 * CalendarItemsRepository from a calendar API holder, an organization repository, a data source
 * and an item mapper. The field names describe binding 0 only.
 */
package app.provider2;


import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.Retrofit;
import okhttp3.OkHttpClient;
import kotlin.jvm.internal.Intrinsics;
import javax.inject.Provider;
import java.util.Objects;

import di.AppModule;

import app.calendar.CalendarApiHolder;
import calendaritems.CalendarItemsRepository;
import datasource.CalendarItemsDataSource;
import filter.ItemMapper;
import app.organization.OrganizationRepository;

public final class RetrofitProvider implements Provider {
    // Selects which of the two bindings this provider serves.
    public final int switchIndex;
    /**
     * An AppModule at index 0 and a Provider of ItemMapper at index 1.
     */
    public final Object module;
    public final Provider gsonConverterFactoryProvider;
    public final Provider urlProvider;
    public final Provider okHttpClientProvider;

    public RetrofitProvider(AppModule appModule, Provider provider, Provider provider2, Provider provider3) {
        this.switchIndex = 0;
        this.module = appModule;
        this.gsonConverterFactoryProvider = provider;
        this.urlProvider = provider2;
        this.okHttpClientProvider = provider3;
    }

    /**
     * The providers come in CalendarItemsRepository's constructor order, and the fourth, kept in
     * module, supplies the mapper.
     */
    public RetrofitProvider(Provider provider, Provider provider2, Provider provider3, Provider provider4) {
        this.switchIndex = 1;
        this.gsonConverterFactoryProvider = provider;
        this.urlProvider = provider2;
        this.okHttpClientProvider = provider3;
        this.module = provider4;
    }

    @Override
    public Object get() {
        switch (this.switchIndex) {
            case 0:
                AppModule appModule = (AppModule) this.module;
                GsonConverterFactory gsonConverterFactory = (GsonConverterFactory) this.gsonConverterFactoryProvider.get();
                String str = (String) this.urlProvider.get();
                OkHttpClient okHttpClient = (OkHttpClient) this.okHttpClientProvider.get();
                Objects.requireNonNull(appModule);
                Intrinsics.checkNotNullParameter(gsonConverterFactory, "gsonConverterFactory");
                Intrinsics.checkNotNullParameter(str, "url");
                Intrinsics.checkNotNullParameter(okHttpClient, "okHttpClient");
                Retrofit.Builder builder = new Retrofit.Builder();
                // Retrofit throws here if the string does not parse as an HTTP URL.
                builder.baseUrl(str);
                builder.addConverterFactory(gsonConverterFactory);
                builder.client(okHttpClient);
                // Each call builds a new Retrofit object.
                return builder.build();
            default:
                // The converter-named provider yields the API holder, the url-named one the
                // organization repository, and the client-named one the data source.
                return new CalendarItemsRepository((CalendarApiHolder) this.gsonConverterFactoryProvider.get(), (OrganizationRepository) this.urlProvider.get(), (CalendarItemsDataSource) this.okHttpClientProvider.get(), (ItemMapper) ((Provider) this.module).get());
        }
    }
}
