package app.provider2;

import retrofit2.converter.gson.GsonConverterFactory;
import javax.inject.Provider;
import com.google.gson.Gson;
import java.util.Objects;

import di.AppModule;

public final class ConverterFactoryProvider implements Provider {
    public final AppModule module;

    public ConverterFactoryProvider(AppModule appModule) {
        this.module = appModule;
    }

    /**
     * Each call builds a new Gson and a new converter factory around it. Nothing is cached
     * between calls.
     */
    @Override
    public Object get() {
        Objects.requireNonNull(this.module);
        Gson gson = new Gson();
        return GsonConverterFactory.create(gson);
    }
}
