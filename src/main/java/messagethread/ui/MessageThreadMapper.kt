/*
 * Converts chat data between the stored chat models and the UI models shown by the thread screens.
 * On the way to the UI, participant types kept as strings become string resource ids for roles,
 * and toChatMessage turns those ids back into type strings on the way out. Attachments are mapped
 * in both directions between the upload Attachment, the message MessageAttachment and the shared
 * AttachmentItem. The class holds no state, so its methods can be called in any order.
 */
package messagethread.ui

import com.branelor.attachments.provider.domain.Attachment
import com.branelor.chat.message_thread.provider.domain.models.MessageAttachment
import com.branelor.chat.message_thread.provider.repository.remote.models.FlagDetailsDTO
import com.branelor.chat.message_thread.provider.repository.remote.models.Reporter
import chat.model.ChatMessage
import chat.model.ChatThread
import chat.model.Participant
import com.branelor.cleelumwa.R
import attachments.AttachmentItem
import com.branelor.rooms.message_thread.ui.models.FlagDetailsUI
import com.branelor.rooms.message_thread.ui.models.MessageUI
import com.branelor.rooms.message_thread.ui.models.ReporterUI
import com.branelor.rooms.message_thread.ui.models.RecipientUI
import com.branelor.rooms.message_thread.ui.models.ThreadUI
import model.ui.ParticipantUI

class MessageThreadMapper {

    /**
     * Builds a thread with only its id and participants, taking each participant's role from
     * typeToStringRes; the thread name is added by map.
     */
    fun toThreadUi(chatThread: ChatThread): ThreadUI {
        return ThreadUI(
            id = chatThread.id,
            participants = chatThread.participants.map {
                ParticipantUI(
                    id = it.id,
                    firstName = it.firstName,
                    lastName = it.lastName,
                    avatar = it.avatarUrl,
                    role = typeToStringRes(it.participantType)
                )
            }
        )
    }

    /** A thread found or created, as the thread screen shows it. */
    fun map(value: ChatThread): ThreadUI = toThreadUi(value).copy(name = value.title)

    /**
     * Maps a participant type string to a role string resource. Both "PARTICIPANT_TYPE_STAFF" and
     * "staff" give staff_type, and any unmatched value falls back to student_type. For example,
     * "PARTICIPANT_TYPE_GUARDIAN" gives guardian_type and "teacher" gives student_type.
     */
    fun typeToStringRes(it: String): Int = when (it) {
        "PARTICIPANT_TYPE_GUARDIAN" -> R.string.guardian_type
        "PARTICIPANT_TYPE_STAFF" -> R.string.staff_type
        "staff" -> R.string.staff_type
        else -> R.string.student_type
    }

    /**
     * Copies an uploaded attachment into a list item using its public URL; no creation time is
     * passed here.
     */
    fun fromAttachment(attachment: Attachment): AttachmentItem {
        return AttachmentItem(
            id = attachment.id,
            url = attachment.public_url,
            fileName = attachment.fileName,
            type = attachment.mime_type,
            isFlagged = attachment.isFlagged
        )
    }

    /**
     * The attachment has no time of its own, so the owning message's creation time is passed in
     * and stamped on the item.
     */
    fun fromMessageAttachment(
        attachment: MessageAttachment,
        createdAt: String
    ): AttachmentItem {
        return AttachmentItem(
            id = attachment.id,
            url = attachment.url,
            type = attachment.mimeType,
            createdAt = createdAt,
            isFlagged = attachment.isFlagged,
            fileName = attachment.fileName,
        )
    }

    /**
     * Rebuilds a stored message from its UI form. The role resource is turned back into a type
     * string: a staff role gives "PARTICIPANT_TYPE_STAFF", and any role other than staff or
     * guardian gives "PARTICIPANT_TYPE_STUDENT". Flag details are always written, even when the UI
     * holds only empty defaults.
     */
    fun toChatMessage(message: MessageUI): ChatMessage {
        return ChatMessage(
            id = message.id,
            chatThreadId = message.chatThreadId,
            createdAt = message.createdAt,
            createdBy = Participant(
                id = message.createdBy.id,
                userId = message.createdBy.userId,
                firstName = message.createdBy.firstName,
                lastName = message.createdBy.lastName,
                avatarUrl = message.createdBy.avatarUrl,
                email = message.createdBy.email,
                participantType = when (message.createdBy.role) {
                    R.string.staff_type -> "PARTICIPANT_TYPE_STAFF"

                    R.string.guardian_type -> "PARTICIPANT_TYPE_GUARDIAN"

                    else ->
                        "PARTICIPANT_TYPE_STUDENT"
                }
            ),
            messageAttachments = message.messageAttachments.map {
                toMessageAttachment(it)
            },
            content = message.content,
            status = message.status,
            isFlagged = message.isFlagged,
            flagDetails = FlagDetailsDTO(
                reportedBy = Reporter(
                    firstName = message.flagDetails.reportedBy.firstName,
                    friendlyId = message.flagDetails.reportedBy.friendlyId,
                    id = message.flagDetails.reportedBy.id,
                    lastName = message.flagDetails.reportedBy.lastName,
                    userId = message.flagDetails.reportedBy.userId
                ),
                status = message.flagDetails.status,
                resolutionType = message.flagDetails.resolutionType,
                messageFlagId = message.flagDetails.messageFlagId,
                resolvedAt = message.flagDetails.resolvedAt
            )
        )
    }

    fun toMessageAttachment(attachment: AttachmentItem): MessageAttachment {
        return MessageAttachment(
            attachment.id,
            attachment.fileName,
            attachment.fileName,
            attachment.type,
            attachment.url,
            attachment.isFlagged
        )
    }

    /**
     * The result's local and public URLs are both set from the item's single URL.
     */
    fun toAttachment(attachment: AttachmentItem): Attachment {
        return Attachment(
            id = attachment.id,
            fileName = attachment.fileName,
            localUrl = attachment.url,
            public_url = attachment.url,
            mime_type = attachment.type,
            isFlagged = attachment.isFlagged
        )
    }

    /** A stored message as the thread list shows it. */
    fun toMessageUi(message: ChatMessage): MessageUI =
        MessageUI(
            id = message.id,
            content = message.content,
            chatThreadId = message.chatThreadId,
            status = message.status,
            createdAt = message.createdAt,
            createdBy = toRecipientUi(message.createdBy),
            messageAttachments = message.messageAttachments.map { fromMessageAttachment(it, message.createdAt) },
            showError = message.status == 2,
            isFlagged = message.isFlagged,
            flagDetails = FlagDetailsUI(
                reportedBy = message.flagDetails?.reportedBy?.let {
                    // A missing flag record or reporter yields an empty ReporterUI, and each
                    // missing flag field becomes an empty string, so the UI never receives null
                    // flag details.
                    ReporterUI(it.firstName, it.friendlyId, it.id, it.lastName, it.userId)
                } ?: ReporterUI(),
                status = message.flagDetails?.status.orEmpty(),
                messageFlagId = message.flagDetails?.messageFlagId.orEmpty(),
                resolvedAt = message.flagDetails?.resolvedAt.orEmpty(),
                resolutionType = message.flagDetails?.resolutionType.orEmpty()
            )
        )

    /**
     * The role is a string resource id from typeToStringRes; the other fields are copied as they
     * are.
     */
    fun toRecipientUi(participant: Participant): RecipientUI =
        RecipientUI(
            id = participant.id,
            userId = participant.userId,
            firstName = participant.firstName,
            lastName = participant.lastName,
            avatarUrl = participant.avatarUrl,
            email = participant.email,
            role = typeToStringRes(participant.participantType)
        )
}
