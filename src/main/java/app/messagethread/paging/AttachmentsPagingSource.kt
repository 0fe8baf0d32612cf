package app.messagethread.paging

import app.chat.messagethread.MessagesThreadRepository
import attachments.AttachmentsDataSourceFactory

/**
 * The attachments source of a thread screen, as the DI graph provides it (one per view model).
 */
class AttachmentsPagingSource(repository: MessagesThreadRepository) : AttachmentsDataSourceFactory(repository)
