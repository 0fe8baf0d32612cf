/*
 * Wraps a post translation request in a flow. The flow emits Loading first, then either Success
 * holding a TranslatedPost or Error carrying the response's message and code.
 */
package app.rooms.streams

import common.Resource
import common.orZero
import app.network.getResource
import app.stream.TranslatedPost
import kotlinx.coroutines.flow.flow

internal fun StreamRepository.translatePost(postId: String, postType: String) = flow {
    emit(Resource.Loading(null))
    val result = getResource { fetchTranslation(postId) }
    // Any other Resource state emits nothing more, so the flow ends after Loading.
    when(result) {
        is Resource.Success -> {
           // A null body still yields a TranslatedPost with empty strings. Its type always comes
           // from the caller's postType, never from the response.
           val result = result.data.let {
                TranslatedPost(
                    postId = it?.postId ?: "",
                    title = it?.title ?: "",
                    content = it?.content ?: "",
                    type = postType
                )
            }
            emit(Resource.Success(result))
        }
        is Resource.Error -> emit(Resource.Error(null, message = result.message, code = result.code))
        else -> {}
    }
}
