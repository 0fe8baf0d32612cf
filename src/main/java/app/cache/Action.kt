package app.cache

/** An action that empties a cache; what it gives back is the action's own business. */
interface Action {
    /**
     * The result's type is up to each implementation and may be null.
     */
    fun clearCache(): Any?
}
