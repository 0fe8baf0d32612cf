/*
 * Provider that builds a new EmojiCompatConfig on each get call. Holder.INSTANCE shares one
 * provider, not one config.
 */
package app.emoji2;

import app.inject.Provider;

public final class SingletonProvider implements Provider {
    @Override // app.inject.Provider
    public Object get() {
        return new EmojiCompatConfig();
    }

    public static final class Holder {
        public static final SingletonProvider INSTANCE = new SingletonProvider();
    }
}
