/*
 * Runnable that records its event with a false flag and the stored timestamp, then clears the
 * owner's current event. After worker-thread and initialization checks, it enqueues a QueueAction
 * with code 3 on the runtime's task queue.
 */
package app.crashreporting;

public final class FlushTask implements Runnable {
    public final EventRecorder owner;
    public final Event item;
    public final long timestamp;

    @Override
    public final void run() {
        this.owner.recordEvent(this.item, false, this.timestamp);
        this.owner.currentEvent = null;
        TaskQueue queue = this.owner.runtime.getTaskQueue();
        queue.checkOnWorkerThread();
        queue.checkInitialized();
        queue.enqueue(new QueueAction(queue, null, 3));
    }

    public FlushTask(EventRecorder owner, Event item, long timestamp) {
        this.owner = owner;
        this.item = item;
        this.timestamp = timestamp;
    }
}
