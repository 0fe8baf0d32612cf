package com.branelor.rooms.message_thread.ui.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.chat.messagethread.MessagesThreadRepository

/**
 * Sends the stored message named by "message_id"; a message that can't go fails the work, which the
 * thread screen shows as the failed-message banner. The repository is set by
 * AppComponentImpl.MessageThreadWorkerFactory.
 */
class MessageThreadWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    /**
     * The factory must set this before doWork runs; reading it unset throws.
     */
    lateinit var messagesThreadRepository: MessagesThreadRepository

    override suspend fun doWork(): Result {
        // Without a message id there is nothing to send, so the work fails at once.
        val messageId = inputData.getString("message_id") ?: return Result.failure()
        return if (messagesThreadRepository.sendStoredMessage(messageId)) Result.success() else Result.failure()
    }
}
