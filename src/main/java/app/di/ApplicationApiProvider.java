/*
 * Serves one of two values, chosen by the id fixed at construction. Id 0 has Retrofit build an
 * ApplicationApi. Any other id reads the badges URL from the SharedPreferences held by the
 * settings store. The provider field yields a Retrofit or a SettingsStore, depending on the id.
 */
package app.di;

import retrofit2.Retrofit;
import javax.inject.Provider;
import android.content.SharedPreferences;

import applicationapi.ApplicationApi;
import common.SettingsStore;

public final class ApplicationApiProvider implements Provider {
    public final int id;
    public final Object module;
    public final Provider provider;

    public ApplicationApiProvider(Object module, Provider provider, int id) {
        this.id = id;
        this.module = module;
        this.provider = provider;
    }

    @Override
    public Object get() {
        switch (id) {
            case 0: {
                Retrofit retrofit = (Retrofit) provider.get();
                Object api = retrofit.create(ApplicationApi.class);
                return (ApplicationApi) api;
            }
            default: {
                SettingsStore settingsStore = (SettingsStore) provider.get();
                SharedPreferences preferences = settingsStore.preferences;
                String defaultUrl = "https://badges-api.example/graphql";
                String url = preferences.getString("badges_url", "https://badges-api.example/graphql");
                // getString can yield null, and turning that into an empty string lets the length
                // check below treat it like a stored blank. So a stored "" gives null and then the
                // default, while a stored non-empty URL is returned unchanged.
                if (url == null) {
                    url = "";
                }
                // An empty stored value falls back to the default URL.
                if (url.length() == 0) {
                    url = null;
                }
                return url != null ? url : defaultUrl;
            }
        }
    }
}
