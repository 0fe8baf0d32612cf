package app.documents.model

/**
 * An entry of the documents tree: a folder or a file. [childFile] marks an entry inside another
 * folder (not a top-level one); the id is -1 for entries with no id of their own.
 */
abstract class MediaItemUI {
    /**
     * A var, so the id can be reassigned after the entry is built.
     */
    abstract var id: Long
    abstract val childFile: Boolean
}
