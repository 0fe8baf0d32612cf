/*
 * Timer task that posts ListUtils.hasValue of isUploading's value, ANDed with delay lying in
 * 5..5000, to isSendEnabled; it uses postValue because it runs on the timer thread.
 */
package messagethread.ui

import common.ListUtils
import java.util.TimerTask

class TranslateVisibilityTask(
    private val viewModel: MessagesThreadViewModel,
    val delay: Int
    ): TimerTask() {
        override fun run() {
            viewModel.isSendEnabled.postValue(
                ListUtils.hasValue(viewModel.isUploading.value)
                        && delay in 5..5000)
        }
    }
