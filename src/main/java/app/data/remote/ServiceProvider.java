/*
 * Builds one of several injected dependencies, chosen by the type code fixed at construction: a
 * RemoteSource, a Retrofit service for assignments, messages or streams, or the account DAO from
 * the database. The first field holds a module object, or a provider for type 0. The second field
 * is a provider that is asked again on every get call. Nothing is cached here, so whether repeated
 * calls share an object depends on the wrapped providers and on Retrofit.
 */
package app.data.remote;

import kotlin.jvm.internal.Intrinsics;

import mappers.PageMapper;

import com.branelor.db.BlackHatDb;

import java.util.Objects;

import retrofit2.Retrofit;

import database.DatabaseModule;

import app.data.dao.AccountDao;

import api.UserRepository;

import apimodule.AssignmentsApiModule;

import messages.MessagesApiModule;

import chat.MessagesListApi;

import assignments.AssignmentsAPI;

import app.stream.dto.StreamApi;

import javax.inject.Provider;

public final class ServiceProvider implements Provider {
    /**
     * 0 builds RemoteSource, 1 AssignmentsAPI, 2 MessagesListApi, 3 AccountDao; any other value
     * builds StreamApi.
     */
    public final int type;
    public final Object first;
    public final Provider second;

    /**
     * The caller must pair each type with a matching first object and second provider, because get
     * casts them without checking; a mismatch throws ClassCastException only when get is called.
     */
    public ServiceProvider(Object first, Provider second, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    /**
     * Fixes type 1, so get builds AssignmentsAPI from the Retrofit instance that retrofitProvider
     * supplies.
     */
    public static ServiceProvider create(AssignmentsApiModule module, Provider retrofitProvider) {
        return new ServiceProvider(module, retrofitProvider, 1);
    }

    @Override
    public Object get() {
        // type selects which dependency this provider builds
        switch (this.type) {
            case 0:
                // Here both fields are providers: second supplies the UserRepository and first
                // supplies the PageMapper, matching the swapped assignment in the two-provider
                // constructor.
                RemoteSource remoteSource = new RemoteSource((UserRepository) this.second.get(), (PageMapper) ((Provider) this.first).get());
                return remoteSource;
            case 1:
                AssignmentsApiModule assignmentsApiModule = (AssignmentsApiModule) this.first;
                Retrofit retrofit = (Retrofit) this.second.get();
                // The module is only null-checked; the service itself comes from Retrofit.create,
                // which builds an implementation of the interface.
                Objects.requireNonNull(assignmentsApiModule);
                Intrinsics.checkNotNullParameter(retrofit, "retrofit");
                Object create = retrofit.create(AssignmentsAPI.class);
                Intrinsics.checkNotNullExpressionValue(create, "retrofit.create(AssignmentsAPI::class.java)");
                AssignmentsAPI assignmentsApi = (AssignmentsAPI) create;
                return assignmentsApi;
            case 2:
                MessagesApiModule messagesApiModule = (MessagesApiModule) this.first;
                Retrofit retrofit2 = (Retrofit) this.second.get();
                Objects.requireNonNull(messagesApiModule);
                Intrinsics.checkNotNullParameter(retrofit2, "retrofit");
                Object create2 = retrofit2.create(MessagesListApi.class);
                Intrinsics.checkNotNullExpressionValue(create2, "retrofit.create(MessagesListApi::class.java)");
                MessagesListApi messagesListApi = (MessagesListApi) create2;
                return messagesListApi;
            case 3:
                DatabaseModule databaseModule = (DatabaseModule) this.first;
                BlackHatDb blackHatDb = (BlackHatDb) this.second.get();
                Objects.requireNonNull(databaseModule);
                Intrinsics.checkNotNullParameter(blackHatDb, "blackHatDb");
                AccountDao itemDao = blackHatDb.itemDao();
                // A null DAO fails here with NullPointerException instead of being handed to the
                // caller.
                Objects.requireNonNull(itemDao, "Cannot return null from a non-@Nullable @Provides method");
                AccountDao accountDao = itemDao;
                return accountDao;
            // Reached for type 4 and any other value outside 0 to 3; first must still be an
            // AssignmentsApiModule.
            default:
                AssignmentsApiModule assignmentsApiModule2 = (AssignmentsApiModule) this.first;
                Retrofit retrofit3 = (Retrofit) this.second.get();
                Objects.requireNonNull(assignmentsApiModule2);
                Intrinsics.checkNotNullParameter(retrofit3, "retrofit");
                Object create3 = retrofit3.create(StreamApi.class);
                Intrinsics.checkNotNullExpressionValue(create3, "retrofit.create(StreamAPI::class.java)");
                StreamApi streamApi = (StreamApi) create3;
                return streamApi;
        }
    }

    /**
     * Sets type 0 and stores the arguments crosswise: provider becomes second (UserRepository) and
     * provider2 becomes first (PageMapper).
     */
    public ServiceProvider(Provider provider, Provider provider2) {
        this.type = 0;
        this.second = provider;
        this.first = provider2;
    }
}
