/*
 * Returns a new MessageThreadMapper on each get(), with a single shared provider kept in
 * Holder.INSTANCE.
 */
package messagethread.ui;

import javax.inject.Provider;

public final class ReportFactory implements Provider {

    public static final class Holder {
        public static final ReportFactory INSTANCE = new ReportFactory();
    }

    @Override public Object get() {
        return new MessageThreadMapper();
    }
}
