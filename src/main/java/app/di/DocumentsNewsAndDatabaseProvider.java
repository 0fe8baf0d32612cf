/*
 * Produces one of five dependencies, chosen by id. Id 0 gives a parent organization id from
 * ManagerFunctions and id 1 a SchoolLabelProvider around the Application. Id 2 gives the group DAO
 * of the database and id 3 a DocumentsApi from Retrofit. Any other id gives a NewsApi. The single
 * provider field must yield the input type expected by the active id.
 */
package app.di;

import retrofit2.Retrofit;
import javax.inject.Provider;
import android.app.Application;

import com.branelor.db.BlackHatDb;

import java.util.Objects;

import app.data.dao.GroupDao;
import documents.api.DocumentsApi;
import manager.ManagerFunctions;
import news.NewsApi;
import app.resources.SchoolLabelProvider;

public final class DocumentsNewsAndDatabaseProvider implements Provider {
    public final int id;
    public final Object module;
    public final Provider provider;

    public DocumentsNewsAndDatabaseProvider(Object module, Provider provider, int id) {
        this.id = id;
        this.module = module;
        this.provider = provider;
    }

    @Override
    public Object get() {
        switch (id) {
            case 0: {
                ManagerFunctions managerFunctions = (ManagerFunctions) provider.get();
                // The (long) cast makes the boxed value returned here a Long.
                return (long) managerFunctions.getParentOrgId(1946);
            }
            case 1: {
                Application application = (Application) provider.get();
                return new SchoolLabelProvider(application);
            }
            case 2: {
                BlackHatDb db = (BlackHatDb) provider.get();
                GroupDao groupDao = db.groupDao();
                // If the database hands back a null DAO, this throws a NullPointerException with
                // the given message at injection time, so the null does not reach the classes that
                // depend on it.
                Objects.requireNonNull(groupDao, "Cannot return null from a non-@Nullable @Provides method");
                return groupDao;
            }
            case 3: {
                Retrofit retrofit = (Retrofit) provider.get();
                Object api = retrofit.create(DocumentsApi.class);
                return (DocumentsApi) api;
            }
            default: {
                Retrofit retrofit = (Retrofit) provider.get();
                Object api = retrofit.create(NewsApi.class);
                return (NewsApi) api;
            }
        }
    }
}
