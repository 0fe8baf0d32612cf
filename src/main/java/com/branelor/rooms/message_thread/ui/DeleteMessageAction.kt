/*
 * A no-argument callback that asks the fragment's thread view model to delete the one message it
 * was built with.
 */
package com.branelor.rooms.message_thread.ui

import com.branelor.rooms.message_thread.ui.models.MessageUI

class DeleteMessageAction(
    private val fragment: MessagesThreadFragment,
    private val message: MessageUI
) : () -> Unit {
    override fun invoke() {
        with(fragment) {
            threadViewModel.onDelete(message)
        }
    }
}
