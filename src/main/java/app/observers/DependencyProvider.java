/*
 * A javax.inject Provider whose id chooses which view model get() builds from three other
 * providers. For id 0 it builds a LiveFeedViewModel from a data-source factory, an organization
 * repository and an item mapper. For any other id it builds a ClassesViewModel from a classes
 * repository, a mapper and a badges notifier. The providers are stored untyped and cast at call
 * time, so their order must match the chosen id.
 */
package app.observers;

import app.badges.BadgesNotifier;

import classes.ClassesRepository;

import mapper.ClassesMapper;

import classesui.ClassesViewModel;

import javax.inject.Provider;

import datasource.LiveFeedDataSourceFactory;

import filter.ItemMapper;

import app.organization.OrganizationRepository;

public final class DependencyProvider implements Provider {
    public final int id;
    public final Provider firstProvider;
    public final Provider secondProvider;
    public final Provider thirdProvider;

    public DependencyProvider(Provider firstProvider, Provider secondProvider, Provider thirdProvider, int id) {
        this.id = id;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }

    @Override
    public Object get() {
        // Each get() calls all three providers once, first to third, and returns a new instance. A
        // negative or unknown id falls to the ClassesViewModel branch, and a provider of the wrong
        // type throws ClassCastException there.
        switch (this.id) {
            case 0:
                {
                    LiveFeedDataSourceFactory dataSourceFactory = (LiveFeedDataSourceFactory) this.firstProvider.get();
                    OrganizationRepository organizationRepository = (OrganizationRepository) this.secondProvider.get();
                    ItemMapper itemMapper = (ItemMapper) this.thirdProvider.get();
                    return new LiveFeedViewModel(dataSourceFactory, organizationRepository, itemMapper);
                }
            default:
                {
                    ClassesRepository classesRepository = (ClassesRepository) this.firstProvider.get();
                    ClassesMapper classesMapper = (ClassesMapper) this.secondProvider.get();
                    BadgesNotifier badgesNotifier = (BadgesNotifier) this.thirdProvider.get();
                    return new ClassesViewModel(classesRepository, classesMapper, badgesNotifier);
                }
        }
    }
}
