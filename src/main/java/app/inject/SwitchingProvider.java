/*
 * Provider whose get() chooses what to build by providerId. Id 0 wraps the delegate's DataSource
 * in a Repository, and any other id wraps the delegate's RemoteDataSource in a DataRepository.
 * Each call asks the delegate again and returns a new repository; create() always uses id 1.
 */
package app.inject;

import data.DataRepository;
import remote.RemoteDataSource;
import source.DataSource;

public final class SwitchingProvider implements javax.inject.Provider {
    public final javax.inject.Provider delegate;
    public final int providerId;

    public static SwitchingProvider create(javax.inject.Provider delegate) {
        return new SwitchingProvider(delegate, 1);
    }

    public SwitchingProvider(javax.inject.Provider delegate, int providerId) {
        this.providerId = providerId;
        this.delegate = delegate;
    }

    @Override
    public Object get() {
        switch (providerId) {
            case 0:
                {
                    // The delegate must yield the type that matches providerId, or the cast throws
                    // ClassCastException.
                    DataSource dataSource = (DataSource) delegate.get();
                    return new Repository(dataSource);
                }
            default:
                {
                    RemoteDataSource remoteDataSource = (RemoteDataSource) delegate.get();
                    return new DataRepository(remoteDataSource);
                }
        }
    }
}
