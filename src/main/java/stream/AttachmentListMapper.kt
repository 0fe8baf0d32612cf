/*
 * Converts domain Attachments to AttachmentItems one at a time through AttachmentsUIDataMapper,
 * keeping their order, and exposes that same mapper as linkMapper.
 */
package stream

import attachments.AttachmentItem
import attachments.AttachmentsUIDataMapper
import com.branelor.attachments.provider.domain.Attachment

class AttachmentListMapper(private val attachmentsUIDataMapper: AttachmentsUIDataMapper) {
    val linkMapper get() = attachmentsUIDataMapper

    fun mapAttachments(attachments: List<Attachment>): List<AttachmentItem> {
        return attachments.map(attachmentsUIDataMapper::map)
    }
}
