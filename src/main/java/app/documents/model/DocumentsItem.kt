package app.documents.model

/**
 * A folder-like entry: it can be opened when it is a child entry or the root directory.
 */
abstract class DocumentsItem : MediaItemUI() {
    /**
     * Marks the tree's root directory, which can be opened.
     */
    abstract val rootDirectory: Boolean
}
