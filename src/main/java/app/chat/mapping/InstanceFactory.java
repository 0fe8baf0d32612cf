/*
 * Supplies a new ChatMessageMapper on every get call, with one shared factory kept in
 * InstanceHolder.
 */
package app.chat.mapping;

import javax.inject.Provider;

public final class InstanceFactory implements Provider {
    @Override
    public final Object get() {
        return new ChatMessageMapper();
    }

    public static final class InstanceHolder {
        public static final InstanceFactory INSTANCE = new InstanceFactory();
    }
}
