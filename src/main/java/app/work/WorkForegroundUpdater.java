/*
 * Implements WorkManager's ForegroundUpdater. setForegroundAsync creates a SettableFuture, hands a
 * WorkForegroundRunnable to the task executor's task thread and returns the future at once.
 * Callers learn the outcome from the future, not from this call. The runnable reads workSpecDao
 * and foregroundProcessor back from this object, which the constructor sets up before any request
 * can be made.
 */
package app.work;

import android.content.Context;

import androidx.work.ForegroundInfo;
import androidx.work.ForegroundUpdater;
import androidx.work.Logger;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.foreground.ForegroundProcessor;
import androidx.work.impl.model.WorkSpecDao;
import androidx.work.impl.utils.futures.SettableFuture;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.UUID;

public class WorkForegroundUpdater implements ForegroundUpdater {
    static {
        Logger.tagWithPrefix("WMFgUpdater");
    }

    public final WorkSpecDao workSpecDao;
    public final ForegroundProcessor foregroundProcessor;
    public final TaskExecutor taskExecutor;

    public WorkForegroundUpdater(WorkDatabase workDatabase, ForegroundProcessor foregroundProcessor, TaskExecutor taskExecutor) {
        this.foregroundProcessor = foregroundProcessor;
        this.taskExecutor = taskExecutor;
        // The DAO is taken from the database once, at construction, and shared by every runnable
        // this updater creates.
        this.workSpecDao = workDatabase.workSpecDao();
    }

    @Override
    public ListenableFuture<Void> setForegroundAsync(Context context, UUID id, ForegroundInfo foregroundInfo) {
        SettableFuture<Void> future = SettableFuture.create();
        // The runnable receives this updater, the future and the caller's arguments, and completes
        // the future itself, either normally or exceptionally.
        taskExecutor.executeOnTaskThread(new WorkForegroundRunnable(this, future, id, foregroundInfo, context));
        return future;
    }

}
