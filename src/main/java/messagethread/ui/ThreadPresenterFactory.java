/*
 * Creates a new MessagesThreadMembersViewModel on each get(), pulling the store, repository and
 * mapper from their providers at that moment. The constructor pairs fields by position: the first
 * provider supplies the WardStore, the second the repository and the third the mapper.
 */
package messagethread.ui;

import javax.inject.Provider;
import wards.WardStore;
import app.chat.messagethread.MessagesThreadRepository;

public final class ThreadPresenterFactory implements Provider {
    public final Provider<MessagesThreadRepository> apiProvider;
    public final Provider<MessageThreadMapper> sessionProvider;
    public final Provider<WardStore> repoProvider;

    public ThreadPresenterFactory(
            Provider<WardStore> provider, Provider<MessagesThreadRepository> provider2, Provider<MessageThreadMapper> provider3) {
        this.repoProvider = provider;
        this.apiProvider = provider2;
        this.sessionProvider = provider3;
    }


    @Override
    public Object get() {
        return new MessagesThreadMembersViewModel(
                repoProvider.get(),
                apiProvider.get(),
                sessionProvider.get()
        );
    }
}
