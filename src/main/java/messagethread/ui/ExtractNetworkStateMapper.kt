/*
 * Maps an attachments data source to its networkState value, for LiveData mapping.
 */
package messagethread.ui

import androidx.arch.core.util.Function
import attachments.AttachmentsDataSource

class ExtractNetworkStateMapper : Function<AttachmentsDataSource, Any?> {
    override fun apply(input: AttachmentsDataSource): Any? = input.networkState
}
