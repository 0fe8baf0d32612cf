/*
 * Holds one file's name, link, size and extension, each possibly absent.
 */
package app.files

data class FileEntity(
    val fileName: String?,
    val url: String?,
    val fileSize: String?,
    val fileExtension: String?
)
