/*
 * Produces one of four dependencies, chosen by id. Id 0 gives a school client id from
 * ManagerFunctions and id 1 the organization DAO of the database. Id 2 has Retrofit create a
 * PagesApi. Any other id yields a ClassesApi. The provider field yields a ManagerFunctions, a
 * BlackHatDb or a Retrofit, depending on the id.
 */
package app.di;

import retrofit2.Retrofit;
import javax.inject.Provider;
import com.branelor.db.BlackHatDb;

import java.util.Objects;

import classes.ClassesApi;
import app.data.dao.OrganizationDao;
import manager.ManagerFunctions;
import pages.PagesApi;

public final class PagesClassesAndDaoProvider implements Provider {
    public final int id;
    public final Object module;
    public final Provider provider;

    public PagesClassesAndDaoProvider(Object module, Provider provider, int id) {
        this.id = id;
        this.module = module;
        this.provider = provider;
    }

    @Override
    public Object get() {
        switch (id) {
            case 0: {
                ManagerFunctions managerFunctions = (ManagerFunctions) provider.get();
                // Unlike the DAO branch, this returns whatever getSchoolClientId gives, with no
                // null check.
                return managerFunctions.getSchoolClientId(-1);
            }
            case 1: {
                BlackHatDb db = (BlackHatDb) provider.get();
                OrganizationDao organizationDao = db.organizationDao();
                // A null DAO fails here with a NullPointerException carrying this message, before
                // it reaches any injected class.
                Objects.requireNonNull(organizationDao, "Cannot return null from a non-@Nullable @Provides method");
                return organizationDao;
            }
            case 2: {
                Retrofit retrofit = (Retrofit) provider.get();
                Object api = retrofit.create(PagesApi.class);
                return (PagesApi) api;
            }
            default: {
                Retrofit retrofit = (Retrofit) provider.get();
                Object api = retrofit.create(ClassesApi.class);
                return (ClassesApi) api;
            }
        }
    }
}
