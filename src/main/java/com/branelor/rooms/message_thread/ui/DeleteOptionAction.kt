/*
 * A no-argument callback that deletes by thread id. The event must be an OpenThreadAction, or
 * invoke throws ClassCastException.
 */
package com.branelor.rooms.message_thread.ui

import messagethread.ui.MessagesThreadViewModel.ThreadEvent

class DeleteOptionAction(
    private val fragment: MessagesThreadFragment,
    private val option: ThreadEvent
) : () -> Unit {

    override fun invoke() {
        with(fragment) {
            threadViewModel.onDelete((option as ThreadEvent.OpenThreadAction).threadId)
        }
    }
}
