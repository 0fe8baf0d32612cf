package app.provider2;

import an.l_2;

import java.util.Objects;

import di.AppModule;

import app.calendar.CalendarApiHolder;
import calendaritems.CalendarItemsRepository;
import datasource.CalendarItemsDataSource;
import items.ItemMapper;
import app.organization.OrganizationRepository;
import xp.x_2;

public final class RetrofitProvider implements nm.a_2 {
    // Selects which of the two bindings this provider serves.
    public final int switchIndex;
    public final Object module;
    public final nm.a_2 gsonConverterFactoryProvider;
    public final nm.a_2 urlProvider;
    public final nm.a_2 okHttpClientProvider;

    public RetrofitProvider(AppModule appModule, nm.a_2 provider, nm.a_2 provider2, nm.a_2 provider3) {
        this.switchIndex = 0;
        this.module = appModule;
        this.gsonConverterFactoryProvider = provider;
        this.urlProvider = provider2;
        this.okHttpClientProvider = provider3;
    }

    /**
     * Binding 1 reuses the fields for CalendarItemsRepository's dependencies, and the fourth
     * provider is kept in module. The field names describe binding 0 only.
     */
    public RetrofitProvider(nm.a_2 provider, nm.a_2 provider2, nm.a_2 provider3, nm.a_2 provider4) {
        this.switchIndex = 1;
        this.gsonConverterFactoryProvider = provider;
        this.urlProvider = provider2;
        this.okHttpClientProvider = provider3;
        this.module = provider4;
    }

    @Override
    public Object get() {
        // Each case casts the fields to the types its own constructor stored, so a case only works
        // with its matching constructor.
        switch (this.switchIndex) {
            case 0:
                AppModule appModule = (AppModule) this.module;
                tq.a_2 gsonConverterFactory = (tq.a_2) this.gsonConverterFactoryProvider.get();
                String str = (String) this.urlProvider.get();
                x_2 okHttpClient = (x_2) this.okHttpClientProvider.get();
                Objects.requireNonNull(appModule);
                l_2.e(gsonConverterFactory, "gsonConverterFactory");
                l_2.e(str, "url");
                l_2.e(okHttpClient, "okHttpClient");
                // The base URL, the converter factory and the client must all be set before b()
                // builds. Every call returns a new instance.
                sq.z_2.b_2 builder = new sq.z_2.b_2();
                builder.a(str);
                builder.d.add(gsonConverterFactory);
                builder.b = okHttpClient;
                return builder.b();
            default:
                return new CalendarItemsRepository((CalendarApiHolder) this.gsonConverterFactoryProvider.get(), (OrganizationRepository) this.urlProvider.get(), (CalendarItemsDataSource) this.okHttpClientProvider.get(), (ItemMapper) ((nm.a_2) this.module).get());
        }
    }
}
