package app.classwork.ui

import app.attachments.AttachmentsUiDataMapper

/**
 * Holds an AttachmentsUiDataMapper and exposes nothing else.
 */
class AttachmentsUiMapper internal constructor(private val attachmentsUIDataMapper: AttachmentsUiDataMapper)
