package app.work;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

/**
 * Runs on the task executor to move a still-running work item into the foreground, then settles
 * the given future with success or with the thrown error.
 */
public class WorkForegroundRunnable implements Runnable {

    public final j2.c_2 future;
    public final UUID workId;
    public final y1.d_2 foregroundInfo;
    public final Context context;
    public final WorkForegroundUpdater updater;

    public WorkForegroundRunnable(WorkForegroundUpdater updater, j2.c_2 future, UUID workId, y1.d_2 foregroundInfo, Context context) {
        this.updater = updater;
        this.future = future;
        this.workId = workId;
        this.foregroundInfo = foregroundInfo;
        this.context = context;
    }


    @Override
    public void run() {

        try {
            // A future that is already cancelled is skipped and simply set to null.
            if (!(future.u instanceof j2.a_2.c_2)) {
                String id = workId.toString();
                y1.o_2.a_2 state = ((h2.r_2) updater.workSpecDao).h(id);
                // Missing or finished work cannot be promoted; the exception reaches the future
                // through the catch below.
                if (state == null || state.d()) {
                    throw new IllegalStateException("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
                }
                g2.a_2 processor = updater.foregroundProcessor;
                y1.d_2 info = this.foregroundInfo;
                ((z1.d_2) processor).f(id, info);
                Intent intent = androidx.work.impl.foreground.a_2.b(context, id, this.foregroundInfo);
                context.startService(intent);
            }
            // Reached both after promoting and after skipping a cancelled future.
            future.j(null);
        } catch (Throwable e) {
            future.k(e);
        }
    }
}
