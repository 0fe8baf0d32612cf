/*
 * Runnable that handles an activity pause on the recorder's worker thread. It checks the thread
 * and initialization, then logs the pause timestamp. It then builds a PauseRunnable from the
 * recorder's timer state, the current wall-clock time and the pause timestamp, and posts it to the
 * main handler with a 2000 ms delay. When the runtime config is enabled, the signal listener is
 * also notified.
 */
package app.crashreporting;

import java.util.Objects;

import app.proto.TimerState;
import app.time.Clock;

public final class ActivityPauseTask implements Runnable {
    public final ActivityRecorder owner;
    public final long timestamp;

    @Override
    public final void run() {
        ActivityRecorder owner = this.owner;
        long timestamp = this.timestamp;
        owner.checkOnWorkerThread();
        owner.checkInitialized();
        owner.runtime.getLogger().verboseLog.log("Activity paused, time", timestamp);
        TimerState timerState = owner.timer;
        Objects.requireNonNull((Clock) ((ActivityRecorder) timerState.recorder).runtime.clock);
        long currentTime = System.currentTimeMillis();
        PauseRunnable task = new PauseRunnable(timerState, currentTime, timestamp);
        // The task is stored on the timer state before it is posted, so the pending runnable can
        // be reached through the timer state.
        timerState.pendingTask = task;
        ((ActivityRecorder) timerState.recorder).mainHandler.postDelayed(task, 2000L);
        if (owner.runtime.config.isEnabled()) {
            owner.signalHandler.listener.onPaused();
        }

    }

    public ActivityPauseTask(ActivityRecorder owner, long timestamp) {
        this.owner = owner;
        this.timestamp = timestamp;
    }
}
