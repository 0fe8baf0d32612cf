package app.provider2;

import java.util.Objects;

import di.AppModule;

public final class ConverterFactoryProvider implements nm.a_2 {
    public final AppModule module;

    public ConverterFactoryProvider(AppModule appModule) {
        this.module = appModule;
    }

    /**
     * Each call builds a new xl.j_2 and a new converter factory around it. Nothing is cached
     * between calls.
     */
    @Override
    public Object get() {
        Objects.requireNonNull(this.module);
        xl.j_2 gson = new xl.j_2();
        return new tq.a_2(gson);
    }
}
