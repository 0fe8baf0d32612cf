/*
 * Two bindings chosen by the int index. Index 0 null-checks an AppModule and returns a new
 * HttpLoggingInterceptor. Any other index wraps the UploadApi from the held provider in a new
 * AttachmentRepository. create() builds only the second binding.
 */
package app.provider2;

import okhttp3.logging.HttpLoggingInterceptor;
import javax.inject.Provider;
import java.util.Objects;

import di.AppModule;

import attachments.UploadApi;
import attachments.AttachmentRepository;

public final class ProfilerProvider implements Provider {
    // Selects which of the two bindings this provider serves.
    public final int switchIndex;
    public final Object provider;

    public ProfilerProvider(Object obj, int i) {
        this.switchIndex = i;
        this.provider = obj;
    }

    /**
     * The provider must yield an UploadApi, or the cast in get() fails.
     */
    public static ProfilerProvider create(Provider provider) {
        return new ProfilerProvider(provider, 1);
    }

    @Override
    public Object get() {
        switch (this.switchIndex) {
            case 0:
                Objects.requireNonNull((AppModule) this.provider);
                // It is built with default settings, and the logging interceptor's default level
                // is NONE, so nothing is logged until its level is set.
                return new HttpLoggingInterceptor();
            default:
                UploadApi attachmentDataSource = (UploadApi) ((Provider) this.provider).get();
                return new AttachmentRepository(attachmentDataSource);
        }
    }
}
