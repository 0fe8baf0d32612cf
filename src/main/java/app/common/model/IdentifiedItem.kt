/*
 * Serializable base for items that carry a numeric id, which defaults to zero.
 */
package app.common.model

import java.io.Serializable

abstract class IdentifiedItem(
    val baseId: Long = 0L
) : Serializable
