/*
 * Holds an AttachmentsUIDataMapper privately; only the module can construct it.
 */
package app.classwork.ui

import attachments.AttachmentsUIDataMapper

class AttachmentsUiMapper internal constructor(private val attachmentsUIDataMapper: AttachmentsUIDataMapper)
