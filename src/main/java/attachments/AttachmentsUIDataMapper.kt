package attachments

import com.branelor.attachments.provider.domain.Attachment

/**
 * A post's files and links as the rows that show them: a link's row has type "link" and the link
 * as its url and name.
 */
class AttachmentsUIDataMapper {
    fun map(attachment: Attachment) = AttachmentItem(
        id = attachment.id,
        url = attachment.public_url,
        fileName = attachment.fileName,
        type = attachment.mime_type,
        isFlagged = attachment.isFlagged
    )

    /**
     * A link has no id, so its imageKey and documentKey are the link itself.
     */
    fun mapLink(link: String) = AttachmentItem(url = link, fileName = link, type = "link")
}
