/*
 * Returns a new ChoiceMapper on every get() call, with one shared provider instance kept in
 * Holder.INSTANCE.
 */
package app.choices.mapping;

import javax.inject.Provider;

public final class ObjectProvider implements Provider {

    public static final class Holder {
        public static final ObjectProvider INSTANCE = new ObjectProvider();
    }

    @Override public Object get() {
        return new ChoiceMapper();
    }
}
