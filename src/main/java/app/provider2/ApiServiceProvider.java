package app.provider2;

import an.l_2;

import androidx.lifecycle.o_2;

import java.util.Objects;

import di.AppModule;

import classinfo.ClassInfoAPI;
import manager.ManagerFunctions;
import menus.DiningAPI;
import messages.MessagesApiModule;
import common.SettingsStore;
import staff.StaffAPI;

public final class ApiServiceProvider implements nm.a_2 {
    // Selects which of the merged bindings this provider serves.
    public final int switchIndex;
    public final Object module;
    public final nm.a_2 retrofitProvider;

    /**
     * Index 0 gives the API URL from ManagerFunctions and index 1 gives the chat URL from
     * SettingsStore. Indexes 2 and 3 give DiningAPI and StaffAPI, and any higher index gives
     * ClassInfoAPI.
     */
    public ApiServiceProvider(Object obj, nm.a_2 provider, int i) {
        this.switchIndex = i;
        this.module = obj;
        this.retrofitProvider = provider;
    }

    public String getUrl() {
        switch (this.switchIndex) {
            case 0: {
                AppModule appModule = (AppModule) this.module;
                ManagerFunctions managerFunctions = (ManagerFunctions) this.retrofitProvider.get();
                Objects.requireNonNull(appModule);
                l_2.e(managerFunctions, "managerFunctions");
                String url = managerFunctions.getApiUrl();
                // If getApiUrl returns null, this throws NullPointerException with this message
                // instead of handing null on.
                Objects.requireNonNull(url, "Cannot return null from a non-@Nullable @Provides method");
                return url;
            }
            default: {
                MessagesApiModule messagesApiModule = (MessagesApiModule) this.module;
                SettingsStore settingsStore = (SettingsStore) this.retrofitProvider.get();
                Objects.requireNonNull(messagesApiModule);
                l_2.e(settingsStore, "sharedPreferencesManager");
                // If the "chat_url" key is missing, the result is an empty string, never null.
                String string = settingsStore.preferences.getString("chat_url", null);
                return string == null ? "" : string;
            }
        }
    }

    @Override
    public Object get() {
        switch (this.switchIndex) {
            case 0:
                return getUrl();
            // Index 1 reaches the default branch of getUrl, which reads the chat URL.
            case 1:
                return getUrl();
            case 2: {
                o_2 apiModule = (o_2) this.module;
                sq.z_2 retrofit = (sq.z_2) this.retrofitProvider.get();
                Objects.requireNonNull(apiModule);
                l_2.e(retrofit, "retrofit");
                Object api = retrofit.b(DiningAPI.class);
                l_2.d(api, "retrofit.create(DiningAPI::class.java)");
                return (DiningAPI) api;
            }
            case 3: {
                o_2 apiModule = (o_2) this.module;
                sq.z_2 retrofit = (sq.z_2) this.retrofitProvider.get();
                Objects.requireNonNull(apiModule);
                l_2.e(retrofit, "retrofit");
                Object api = retrofit.b(StaffAPI.class);
                l_2.d(api, "retrofit.create(StaffAPI::class.java)");
                return (StaffAPI) api;
            }
            // Any index above 3 lands here and yields ClassInfoAPI.
            default: {
                o_2 apiModule = (o_2) this.module;
                sq.z_2 retrofit = (sq.z_2) this.retrofitProvider.get();
                Objects.requireNonNull(apiModule);
                l_2.e(retrofit, "retrofit");
                Object api = retrofit.b(ClassInfoAPI.class);
                l_2.d(api, "retrofit.create(ClassInfoAPI::class.java)");
                return (ClassInfoAPI) api;
            }
        }
    }
}
