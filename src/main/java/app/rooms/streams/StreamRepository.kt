/*
 * Bundles the stream API with the mapper that the sources use.
 */
package app.rooms.streams

import app.stream.dto.StreamApi

class StreamRepository(
    val api: StreamApi,
    val mapper: StreamMapper
)
