package com.branelor.app.submit_assignment.worker

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters

/**
 * Confirms a question about an assignment went out: the message was handed to the thread's channel
 * under the id given as "message_id"; without an id the work fails and the screen asks again.
 */
class AssignmentMessageThreadWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    /**
     * A null or empty message_id fails the work. Nothing else is checked, and no retry is
     * requested.
     */
    override fun doWork(): Result =
        if (inputData.getString("message_id").isNullOrEmpty()) Result.failure() else Result.success()
}
