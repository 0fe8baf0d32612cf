/*
 * Builds a new AttachmentsPagedViewModel on each get(), passing it whatever the wrapped provider
 * returns at that moment. The delegate is asked once per call and its result is never cached.
 */
package messagethread.ui;

import app.messagethread.paging.AttachmentsPagingSource;
import javax.inject.Provider;

public final class ChainedProvider implements Provider {
    public final Provider<AttachmentsPagingSource> delegate;

    public ChainedProvider(Provider<AttachmentsPagingSource> provider) {
        delegate = provider;
    }

    @Override public Object get() {
        return new AttachmentsPagedViewModel(
                delegate.get()

        );
    }
}
