package com.branelor.attachments.provider.domain

/**
 * An attachment as sent with a message: its local url until uploaded, and the public url after.
 */
data class Attachment(
    val id: String = "",
    val fileName: String = "",
    val localUrl: String = "",
    val public_url: String = "",
    val mime_type: String = "",
    val isFlagged: Boolean = false
)
