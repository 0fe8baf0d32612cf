/*
 * ValueProvider whose value is the threshold from ProtoSettings' current instance, cast to int.
 */
package app.crashreporting;

import app.proto.ProtoSettings;

public final class FlagProvider implements ValueProvider {
    public final static FlagProvider INSTANCE = new FlagProvider();

    public static FlagProvider instance;


    @Override
    public Object getValue() {
        FlagSnapshot snapshot = FlagSnapshots.current;
        return (int) ProtoSettings.INSTANCE.get().getThreshold();
    }
}
