package app.work;

import androidx.work.impl.WorkDatabase;

/**
 * Holds the work spec DAO, foreground processor and task executor that each foreground request
 * needs.
 */
public class WorkForegroundUpdater implements y1.e_2 {
    static {
        y1.j_2.e("WMFgUpdater");
    }

    public final h2.p_2 workSpecDao;
    public final g2.a_2 foregroundProcessor;
    public final k2.a_2 taskExecutor;

    public WorkForegroundUpdater(WorkDatabase workDatabase, g2.a_2 foregroundProcessor, k2.a_2 taskExecutor) {
        this.foregroundProcessor = foregroundProcessor;
        this.taskExecutor = taskExecutor;
        // The DAO is taken from the database once, here, at construction.
        this.workSpecDao = workDatabase.u();
    }

}
