/*
 * Two bindings chosen by the int index. Index 0 null-checks an AppModule and returns a new
 * SectionsRequestInterceptor. Any other index wraps the ClassesRepository from the held provider
 * in a new ClassInfoRepositoryImpl. The single field is an AppModule at index 0 and a Provider
 * otherwise, so a mismatch fails on the cast.
 */
package app.provider2;

import javax.inject.Provider;
import java.util.Objects;

import di.AppModule;

import classes.ClassesRepository;
import interceptor.SectionsRequestInterceptor;
import repository.ClassInfoRepositoryImpl;

public final class LoggingProvider implements Provider {
    // Selects which of the two bindings this provider serves.
    public final int switchIndex;
    public final Object provider;

    public LoggingProvider(Object obj, int i) {
        this.switchIndex = i;
        this.provider = obj;
    }

    @Override
    public Object get() {
        switch (this.switchIndex) {
            case 0:
                Objects.requireNonNull((AppModule) this.provider);
                // A fresh interceptor is made on each call, and nothing is cached here.
                return new SectionsRequestInterceptor();
            default:
                ClassesRepository classesRepository = (ClassesRepository) ((Provider) this.provider).get();
                return new ClassInfoRepositoryImpl(classesRepository);
        }
    }
}
