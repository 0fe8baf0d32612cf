/*
 * Turns a possibly null upload result into an Attachment, using an empty string for any missing
 * id, name, URL or MIME type.
 */
package app.attachments.mapper

import com.branelor.attachments.provider.domain.Attachment
import common.orFalse
import uploads.UploadResult

class AttachmentMapper {
  fun toAttachment(uploadResult: UploadResult?): Attachment {
    // A null result or a null field both fall through the elvis to the empty string.
    val name: String = uploadResult?.name() ?: ""
    val url: String = uploadResult?.url() ?: ""
    val type: String = uploadResult?.type() ?: ""
    val id: String = uploadResult?.id() ?: ""
    val mimeType: String = uploadResult?.mimeType() ?: ""
    val isPublic = uploadResult?.isPublic().orFalse()
    val attachment = Attachment(
      id = id, fileName = name, public_url = url,
      mime_type = mimeType
    )
    return attachment
  }
}
