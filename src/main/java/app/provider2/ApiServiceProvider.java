/*
 * One class serves five bindings, and the int passed to the constructor picks which one get()
 * produces. Index 0 returns the API URL from ManagerFunctions. Index 1 returns the chat URL kept
 * in SettingsStore preferences. Indexes 2, 3 and any higher value use the upstream Retrofit to
 * create DiningAPI, StaffAPI and ClassInfoAPI proxies. The module object and the upstream provider
 * are cast per index, so they must match the index or get() fails with a ClassCastException.
 */
package app.provider2;


import retrofit2.Retrofit;
import kotlin.jvm.internal.Intrinsics;
import javax.inject.Provider;
import di.ApiModule;

import java.util.Objects;

import di.AppModule;

import classinfo.ClassInfoAPI;
import manager.ManagerFunctions;
import menus.DiningAPI;
import messages.MessagesApiModule;
import common.SettingsStore;
import staff.StaffAPI;

public final class ApiServiceProvider implements Provider {
    // Selects which of the merged bindings this provider serves.
    public final int switchIndex;
    /**
     * An AppModule at index 0, a MessagesApiModule at 1 and an ApiModule from 2 on; each branch
     * only null-checks it.
     */
    public final Object module;
    /**
     * Despite its name, this yields ManagerFunctions at index 0, SettingsStore at 1 and Retrofit
     * from 2 on.
     */
    public final Provider retrofitProvider;

    public ApiServiceProvider(Object obj, Provider provider, int i) {
        this.switchIndex = i;
        this.module = obj;
        this.retrofitProvider = provider;
    }

    /**
     * Only get() calls this, for indexes 0 and 1. Index 0 takes the first branch and index 1 falls
     * to the default.
     */
    public String getUrl() {
        switch (this.switchIndex) {
            case 0: {
                AppModule appModule = (AppModule) this.module;
                ManagerFunctions managerFunctions = (ManagerFunctions) this.retrofitProvider.get();
                Objects.requireNonNull(appModule);
                Intrinsics.checkNotNullParameter(managerFunctions, "managerFunctions");
                String url = managerFunctions.getApiUrl();
                // A null from getApiUrl() stops here with this message instead of reaching a
                // Retrofit base URL.
                Objects.requireNonNull(url, "Cannot return null from a non-@Nullable @Provides method");
                return url;
            }
            default: {
                MessagesApiModule messagesApiModule = (MessagesApiModule) this.module;
                SettingsStore settingsStore = (SettingsStore) this.retrofitProvider.get();
                Objects.requireNonNull(messagesApiModule);
                Intrinsics.checkNotNullParameter(settingsStore, "sharedPreferencesManager");
                String string = settingsStore.preferences.getString("chat_url", null);
                // A missing chat_url key becomes an empty string, so this binding never returns
                // null.
                return string == null ? "" : string;
            }
        }
    }

    @Override
    public Object get() {
        switch (this.switchIndex) {
            case 0:
                return getUrl();
            case 1:
                return getUrl();
            case 2: {
                ApiModule apiModule = (ApiModule) this.module;
                Retrofit retrofit = (Retrofit) this.retrofitProvider.get();
                Objects.requireNonNull(apiModule);
                Intrinsics.checkNotNullParameter(retrofit, "retrofit");
                // Each get() creates a new proxy that implements the interface over the Retrofit
                // just obtained.
                Object api = retrofit.create(DiningAPI.class);
                Intrinsics.checkNotNullExpressionValue(api, "retrofit.create(DiningAPI::class.java)");
                return (DiningAPI) api;
            }
            case 3: {
                ApiModule apiModule = (ApiModule) this.module;
                Retrofit retrofit = (Retrofit) this.retrofitProvider.get();
                Objects.requireNonNull(apiModule);
                Intrinsics.checkNotNullParameter(retrofit, "retrofit");
                Object api = retrofit.create(StaffAPI.class);
                Intrinsics.checkNotNullExpressionValue(api, "retrofit.create(StaffAPI::class.java)");
                return (StaffAPI) api;
            }
            // Index 4 and any index above it end up here.
            default: {
                ApiModule apiModule = (ApiModule) this.module;
                Retrofit retrofit = (Retrofit) this.retrofitProvider.get();
                Objects.requireNonNull(apiModule);
                Intrinsics.checkNotNullParameter(retrofit, "retrofit");
                Object api = retrofit.create(ClassInfoAPI.class);
                Intrinsics.checkNotNullExpressionValue(api, "retrofit.create(ClassInfoAPI::class.java)");
                return (ClassInfoAPI) api;
            }
        }
    }
}
