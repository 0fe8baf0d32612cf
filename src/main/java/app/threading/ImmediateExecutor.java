package app.threading;

import java.util.concurrent.Executor;

public final class ImmediateExecutor implements Executor {
    /**
     * One shared instance is enough because the class keeps no state.
     */
    public static final ImmediateExecutor INSTANCE = new ImmediateExecutor();

    // Tasks handed to this executor are not run.
    @Override
    public final void execute(Runnable runnable) {
    }
}
