/*
 * Describes a folder node with its own files and nested subfolders.
 */
package app.files

data class FolderEntity(
    val id: Long,
    val folderName: String?,
    val assets: List<FileEntity>?,
    val folders: List<FolderEntity>?,
    val itemsCount: Int?
)
