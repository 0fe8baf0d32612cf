/*
 * Maps an option chosen for one message to an action on the thread fragment or its view model.
 * Through handleEvent, Retry sends a ResendAction and Delete sends a SelectRecipientAction with
 * the message id. Confirm and Dismiss call onTranslate with "es" and "en". Cancel reports the
 * message, and any other SheetAction does nothing.
 */
package com.branelor.rooms.message_thread.ui

import com.branelor.rooms.message_thread.ui.models.MessageUI
import messagethread.ui.SheetAction
import messagethread.ui.MessagesThreadViewModel.ThreadAction

class MessageOptionHandler(
    private val fragment: MessagesThreadFragment,
    private val message: MessageUI
) : (SheetAction) -> Unit {
    override fun invoke(option: SheetAction) = when (option) {
        SheetAction.Retry -> {
            with(fragment) {
                threadViewModel.handleEvent(ThreadAction.ResendAction(message))
            }
        }
        SheetAction.Delete -> {
            with(fragment) {
                threadViewModel.handleEvent(ThreadAction.SelectRecipientAction(message.id))
            }
        }
        SheetAction.Confirm -> {
            with(fragment) { onTranslate(message, "es") }
        }
        SheetAction.Cancel -> {
            with(fragment) { onReport(message) }
        }
        SheetAction.Dismiss -> {
            with(fragment) { onTranslate(message, "en") }
        }
        else -> Unit
    }
}
