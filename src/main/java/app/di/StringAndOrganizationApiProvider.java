/*
 * For id 0, returns a SKU string obtained from ManagerFunctions. For any other id, has Retrofit
 * create an OrganizationApi. In both cases the input comes from the single provider field.
 */
package app.di;

import retrofit2.Retrofit;
import javax.inject.Provider;
import java.util.Objects;

import manager.ManagerFunctions;
import organization.OrganizationApi;

public final class StringAndOrganizationApiProvider implements Provider {
    public final int id;
    public final Object module;
    public final Provider provider;

    public StringAndOrganizationApiProvider(Object module, Provider provider, int id) {
        this.id = id;
        this.module = module;
        this.provider = provider;
    }

    @Override
    public Object get() {
        switch (id) {
            case 0: {
                ManagerFunctions managerFunctions = (ManagerFunctions) provider.get();
                String value = managerFunctions.getSku("1033WA");
                // A null SKU makes injection fail at this point with a NullPointerException
                // carrying this message, rather than passing null on.
                Objects.requireNonNull(value, "Cannot return null from a non-@Nullable @Provides method");
                return value;
            }
            default: {
                Retrofit retrofit = (Retrofit) provider.get();
                Object api = retrofit.create(OrganizationApi.class);
                return (OrganizationApi) api;
            }
        }
    }
}
