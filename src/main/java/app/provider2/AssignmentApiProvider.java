/*
 * Serves three bindings chosen by the constructor's int. Index 0 returns the base URL from
 * ManagerFunctions.getBaseUrl(). Index 1 creates a RoomsInfoApi proxy, and index 2 or higher a
 * SubmitAssignmentAPI proxy, both from the Retrofit the upstream provider returns. The module and
 * provider are cast per index. create() builds only the index-2 binding.
 */
package app.provider2;


import retrofit2.Retrofit;
import kotlin.jvm.internal.Intrinsics;
import javax.inject.Provider;
import java.util.Objects;

import di.AppModule;

import assignment.AssignmentApiModule;
import manager.ManagerFunctions;
import rooms.RoomsInfoApi;
import submitassignment.SubmitAssignmentAPI;

public final class AssignmentApiProvider implements Provider {
    // Selects which of the merged bindings this provider serves.
    public final int switchIndex;
    /**
     * An AppModule at index 0 and an AssignmentApiModule otherwise; it is only null-checked.
     */
    public final Object module;
    /**
     * Yields ManagerFunctions at index 0 and a Retrofit at every other index.
     */
    public final Provider retrofitProvider;

    public AssignmentApiProvider(Object obj, Provider provider, int i) {
        this.switchIndex = i;
        this.module = obj;
        this.retrofitProvider = provider;
    }

    /**
     * The provider must yield a Retrofit, or the cast in get() fails.
     */
    public static AssignmentApiProvider create(AssignmentApiModule module, Provider provider) {
        return new AssignmentApiProvider(module, provider, 2);
    }

    @Override
    public Object get() {
        switch (this.switchIndex) {
            case 0: {
                AppModule appModule = (AppModule) this.module;
                ManagerFunctions managerFunctions = (ManagerFunctions) this.retrofitProvider.get();
                Objects.requireNonNull(appModule);
                Intrinsics.checkNotNullParameter(managerFunctions, "managerFunctions");
                String url = managerFunctions.getBaseUrl();
                // A null base URL stops here with this message rather than being handed on.
                Objects.requireNonNull(url, "Cannot return null from a non-@Nullable @Provides method");
                return url;
            }
            case 1: {
                AssignmentApiModule assignmentApiModule = (AssignmentApiModule) this.module;
                Retrofit retrofit = (Retrofit) this.retrofitProvider.get();
                Objects.requireNonNull(assignmentApiModule);
                Intrinsics.checkNotNullParameter(retrofit, "retrofit");
                Object api = retrofit.create(RoomsInfoApi.class);
                Intrinsics.checkNotNullExpressionValue(api, "retrofit.create(RoomsInfoApi::class.java)");
                return (RoomsInfoApi) api;
            }
            // Any index above 2 lands here as well.
            default: {
                AssignmentApiModule assignmentApiModule = (AssignmentApiModule) this.module;
                Retrofit retrofit = (Retrofit) this.retrofitProvider.get();
                Objects.requireNonNull(assignmentApiModule);
                Intrinsics.checkNotNullParameter(retrofit, "retrofit");
                Object api = retrofit.create(SubmitAssignmentAPI.class);
                Intrinsics.checkNotNullExpressionValue(api, "retrofit.create(SubmitAssignmentAPI::class.java)");
                return (SubmitAssignmentAPI) api;
            }
        }
    }
}
