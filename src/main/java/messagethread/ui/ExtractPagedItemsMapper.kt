/*
 * Maps an attachments data source to its pagedItems value, for LiveData mapping.
 */
package messagethread.ui

import androidx.arch.core.util.Function
import attachments.AttachmentsDataSource

class ExtractPagedItemsMapper : Function<AttachmentsDataSource, Any?> {
    override fun apply(input: AttachmentsDataSource): Any? = input.pagedItems
}
