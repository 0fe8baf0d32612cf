/*
 * Assembles a new MessagesThreadViewModel on every get() from eight injected providers. Each
 * provider is read afresh on every call, so any reuse of instances depends on the providers
 * themselves. The static create method only calls the constructor. Both take the providers in the
 * order the view model receives them: ward store, thread repository, classes repository,
 * attachment repository, mapper, paging dependencies, settings store and dispatchers.
 */
package messagethread.ui;

import javax.inject.Provider;
import wards.WardStore;
import app.chat.messagethread.MessagesThreadRepository;
import classes.ClassesRepository;
import attachments.AttachmentRepository;
import app.messagethread.paging.MessageThreadDependencies;
import common.SettingsStore;
import dispatchers.DispatchersProvider;

public final class ThreadViewModelFactory implements Provider {
    public final Provider<MessagesThreadRepository> apiProvider;
    public final Provider<SettingsStore> analyticsProvider;
    public final Provider<AttachmentRepository> prefsProvider;
    public final Provider<ClassesRepository> dbProvider;
    public final Provider<WardStore> repoProvider;
    public final Provider<DispatchersProvider> resourceProvider;
    public final Provider<MessageThreadMapper> sessionProvider;
    public final Provider<MessageThreadDependencies> viewModelProvider;

    /**
     * Go by type, not field name, when editing: prefsProvider holds the AttachmentRepository
     * provider, analyticsProvider the SettingsStore one, resourceProvider the dispatchers and
     * viewModelProvider the paging dependencies.
     */
    public ThreadViewModelFactory(
            Provider<WardStore> provider,
            Provider<MessagesThreadRepository> provider2,
            Provider<ClassesRepository> provider3,
            Provider<AttachmentRepository> provider4,
            Provider<MessageThreadMapper> provider5,
            Provider<MessageThreadDependencies> provider6,
            Provider<SettingsStore> provider7,
            Provider<DispatchersProvider> provider8) {
        repoProvider = provider;
        apiProvider = provider2;
        dbProvider = provider3;
        prefsProvider = provider4;
        sessionProvider = provider5;
        viewModelProvider = provider6;
        analyticsProvider = provider7;
        resourceProvider = provider8;
    }

    public static ThreadViewModelFactory create(
            Provider<WardStore> provider,
            Provider<MessagesThreadRepository> provider2,
            Provider<ClassesRepository> provider3,
            Provider<AttachmentRepository> provider4,
            Provider<MessageThreadMapper> provider5,
            Provider<MessageThreadDependencies> provider6,
            Provider<SettingsStore> provider7,
            Provider<DispatchersProvider> provider8) {
        return new ThreadViewModelFactory(
                provider,
                provider2,
                provider3,
                provider4,
                provider5,
                provider6,
                provider7,
                provider8
        );
    }

    @Override
    public Object get() {
        // The argument order must match the view model constructor exactly. If the providers
        // return new objects, each view model built here gets its own instances.
        return new MessagesThreadViewModel(
                repoProvider.get(),
                apiProvider.get(),
                dbProvider.get(),
                prefsProvider.get(),
                sessionProvider.get(),
                viewModelProvider.get(),
                analyticsProvider.get(),
                resourceProvider.get()
        );
    }
}
