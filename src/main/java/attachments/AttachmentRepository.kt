package attachments

/**
 * Uploads of files attached to messages and assignments. The thread screen holds it; its upload
 * members come with the screens that call them.
 */
class AttachmentRepository
