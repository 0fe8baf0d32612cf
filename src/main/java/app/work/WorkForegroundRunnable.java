/*
 * Runs on the task thread for one setForegroundAsync request and completes the future that
 * WorkForegroundUpdater returned. Unless that future was already cancelled, it reads the work's
 * state and rejects work that is missing or finished. It then starts the foreground through the
 * ForegroundProcessor and starts SystemForegroundDispatcher's service with a start-foreground
 * Intent. The future is then set to null, or to the exception if any step threw.
 */
package app.work;

import android.content.Context;
import android.content.Intent;

import androidx.work.ForegroundInfo;
import androidx.work.WorkInfo;
import androidx.work.impl.foreground.ForegroundProcessor;
import androidx.work.impl.foreground.SystemForegroundDispatcher;
import androidx.work.impl.model.WorkSpecKt;
import androidx.work.impl.utils.futures.SettableFuture;

import java.util.UUID;

public class WorkForegroundRunnable implements Runnable {

    public final SettableFuture future;
    public final UUID workId;
    public final ForegroundInfo foregroundInfo;
    public final Context context;
    public final WorkForegroundUpdater updater;

    public WorkForegroundRunnable(WorkForegroundUpdater updater, SettableFuture future, UUID workId, ForegroundInfo foregroundInfo, Context context) {
        this.updater = updater;
        this.future = future;
        this.workId = workId;
        this.foregroundInfo = foregroundInfo;
        this.context = context;
    }


    @Override
    public void run() {

        try {
            if (!future.isCancelled()) {
                String id = workId.toString();
                WorkInfo.State state = updater.workSpecDao.getState(id);
                // A null state means no WorkSpec exists for this id. That case and a finished
                // state both throw, and the catch below turns the throw into the future's
                // exception instead of letting it escape the task thread.
                if (state == null || state.isFinished()) {
                    throw new IllegalStateException("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
                }
                ForegroundProcessor processor = updater.foregroundProcessor;
                ForegroundInfo info = this.foregroundInfo;
                processor.startForeground(id, info);
                // The Intent carries the generational id read from the stored WorkSpec plus the
                // same ForegroundInfo, so the dispatcher's service sees the notification that the
                // processor just received.
                Intent intent = SystemForegroundDispatcher.createStartForegroundIntent(context, WorkSpecKt.generationalId(updater.workSpecDao.getWorkSpec(id)), this.foregroundInfo);
                context.startService(intent);
            }
            // A future that was already cancelled still reaches set(null), which has no effect
            // once the future is done.
            future.set(null);
        } catch (Throwable e) {
            future.setException(e);
        }
    }
}
