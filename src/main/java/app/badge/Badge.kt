/*
 * Value type pairing a count with a class id and badge type.
 */
package app.badge

data class Badge(
    val count: Int,
    val classId: String,
    val badgeType: Int
)
