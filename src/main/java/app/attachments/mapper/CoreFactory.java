/*
 * Supplies a new AttachmentMapper on every get call, with one shared factory kept in
 * InstanceHolder.
 */
package app.attachments.mapper;

import javax.inject.Provider;

public final class CoreFactory implements Provider {
    @Override
    public final Object get() {
        return new AttachmentMapper();
    }

    public static final class InstanceHolder {
        public static final CoreFactory INSTANCE = new CoreFactory();
    }
}
