/*
 * A no-argument callback that edits by thread id. The event must be an OpenThreadAction, or invoke
 * throws ClassCastException.
 */
package com.branelor.rooms.message_thread.ui

import messagethread.ui.MessagesThreadViewModel.ThreadEvent

class EditOptionAction(
    private val fragment: MessagesThreadFragment,
    private val option: ThreadEvent
) : () -> Unit {

    override fun invoke() {
        with(fragment) {
            threadViewModel.onEdit((option as ThreadEvent.OpenThreadAction).threadId)
        }
    }
}
