/*
 * A closed set of navigation destinations that all carry a classId; only ThreadNavigation also
 * carries a threadId.
 */
package app.listeners

sealed class NavigationTarget {
    abstract val classId: String

    class ThreadNavigation(override val classId: String, val threadId: String) :
        NavigationTarget()

    class ClassNavigation(override val classId: String) : NavigationTarget()
    class ResourceNavigation(override val classId: String) : NavigationTarget()
}
