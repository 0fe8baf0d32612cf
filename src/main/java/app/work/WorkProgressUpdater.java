/*
 * Calls y1.j_2.e with a tag once, when the class loads. The constructor keeps neither argument and
 * holds no state.
 */
package app.work;

import androidx.work.impl.WorkDatabase;

public class WorkProgressUpdater implements y1.n_2 {
    static {
        y1.j_2.e("WorkProgressUpdater");
    }

    public WorkProgressUpdater(WorkDatabase workDatabase, k2.a_2 workTaskExecutor) {
    }

}
