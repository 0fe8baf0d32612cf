/*
 * A javax.inject Provider builds a new AppViewModel on each get call. It holds one Provider per
 * constructor argument and asks each of them for an instance at that moment. Two separate
 * WardStore providers fill two different constructor slots.
 */
package app.ui.handlers;

import app.auth.AuthRepository;

import app.badges.BadgesNotifier;

import classes.ClassesRepository;

import javax.inject.Provider;

import wards.WardStore;

public final class ProviderFactory implements Provider {
    public final Provider<AuthRepository> authRepositoryProvider;
    public final Provider<WardStore> wardStoreProvider;
    public final Provider<ClassesRepository> classesRepositoryProvider;
    /**
     * A second WardStore provider, passed as the fourth AppViewModel argument and kept apart from
     * wardStoreProvider.
     */
    public final Provider<WardStore> wardsRepositoryProvider;
    public final Provider<BadgesNotifier> badgesNotifierProvider;

    public ProviderFactory(Provider<AuthRepository> provider, Provider<WardStore> provider2, Provider<ClassesRepository> provider3, Provider<WardStore> provider4, Provider<BadgesNotifier> provider5) {
        this.authRepositoryProvider = provider;
        this.wardStoreProvider = provider2;
        this.classesRepositoryProvider = provider3;
        this.wardsRepositoryProvider = provider4;
        this.badgesNotifierProvider = provider5;
    }

    @Override
    public Object get() {
        // Every get asks all five providers again, so whether the dependencies are shared depends
        // on those providers; the argument order must match AppViewModel's constructor.
        return new AppViewModel(this.authRepositoryProvider.get(), this.wardStoreProvider.get(), this.classesRepositoryProvider.get(), this.wardsRepositoryProvider.get(), this.badgesNotifierProvider.get());
    }
}
