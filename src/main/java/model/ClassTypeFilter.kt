package model

/**
 * One of the rooms class sections (classwork, stream, messages, class info) by its type number.
 */
data class ClassTypeFilter(val type: Int)
