package di;

import android.app.Application;

import app.di.AppComponentImpl;
import dagger.internal.Preconditions;

/**
 * Entry of the application component: factory().create(app) builds the graph of app.di.AppComponentImpl.
 */
public final class DaggerApplicationComponent {
    /**
     * Private, so instances come only from factory().
     */
    private DaggerApplicationComponent() {
    }

    public static Factory factory() {
        return new Factory();
    }

    public static final class Factory {
        private Factory() {
        }

        public AppComponentImpl create(Application application) {
            // A null application throws a NullPointerException here, before any part of the graph
            // is built.
            Preconditions.checkNotNull(application);
            return new AppComponentImpl(new AppModule(), application);
        }
    }
}
