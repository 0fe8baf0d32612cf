/*
 * Builds a view model from three injected providers, choosing the type by the kind code: 0 gives
 * SchoolsMenuViewModel and any other value gives NewsViewModel. Each get() call asks every
 * provider for one value, in first, second, third order, and returns a new instance. The
 * providers' results are cast to the constructor types of that branch, so providers in the wrong
 * order fail with ClassCastException.
 */
package app.menu.schools;

import app.organization.OrganizationRepository;
import app.schools.SchoolLabels;
import common.SettingsStore;
import db.NewsDataSourceFactory;
import cb.NewsMapper;
import news.viewmodel.NewsViewModel;

public final class FactoryProvider implements javax.inject.Provider {

    public final javax.inject.Provider first;
    public final javax.inject.Provider second;
    public final javax.inject.Provider third;
    public final int kind;

    public FactoryProvider(javax.inject.Provider provider, javax.inject.Provider provider2, javax.inject.Provider provider3, int kind) {
        this.kind = kind;
        this.first = provider;
        this.second = provider2;
        this.third = provider3;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0: {
                return new SchoolsMenuViewModel((OrganizationRepository) this.first.get(), (SettingsStore) this.second.get(), (SchoolLabels) this.third.get());
            }
            default: {
                return new NewsViewModel((OrganizationRepository) this.first.get(), (NewsDataSourceFactory) this.second.get(), (NewsMapper) this.third.get());
            }
        }
    }

    /**
     * The factory method always passes kind 0, so it yields only schools menu view models.
     */
    public static FactoryProvider create(javax.inject.Provider provider, javax.inject.Provider provider2, javax.inject.Provider provider3) {
        return new FactoryProvider(provider, provider2, provider3, 0);
    }
}
