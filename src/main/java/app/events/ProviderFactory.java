/*
 * Supplies CombinedFeedViewModel instances to injection code. It holds one provider for each
 * constructor dependency and resolves all of them whenever an instance is requested.
 */
package app.events;

import combinedfeed.Selection;

import app.organization.OrganizationRepository;

import schoolapp.SchoolApplicationRepository;

import javax.inject.Provider;

import filter.ItemMapper;

public final class ProviderFactory implements Provider {
    public final Provider<Selection> cacheProvider;
    public final Provider<ItemMapper> selectionProvider;
    public final Provider<SchoolApplicationRepository> sessionProvider;
    public final Provider<OrganizationRepository> repositoryProvider;

    /**
     * Parameters are stored under the same names and are passed to the view model in this same
     * order.
     */
    public ProviderFactory(
            Provider<OrganizationRepository> repositoryProvider,
            Provider<Selection> cacheProvider,
            Provider<SchoolApplicationRepository> sessionProvider,
            Provider<ItemMapper> selectionProvider) {
        this.repositoryProvider = repositoryProvider;
        this.cacheProvider = cacheProvider;
        this.sessionProvider = sessionProvider;
        this.selectionProvider = selectionProvider;
    }

    @Override
    public Object get() {
        // Every call builds a new view model and asks each provider again, so whether dependencies
        // are shared depends on each provider's own scoping.
        return new CombinedFeedViewModel(this.repositoryProvider.get(), this.cacheProvider.get(), this.sessionProvider.get(), this.selectionProvider.get());
    }
}
