/*
 * Requests a Spanish translation of one post through the repository's API.
 */
package app.rooms.streams

import app.stream.dto.TranslateRequest

internal suspend fun StreamRepository.fetchTranslation(postId: String) =
    api.translate(postId, TranslateRequest(resourceId = postId, language = "es"))
