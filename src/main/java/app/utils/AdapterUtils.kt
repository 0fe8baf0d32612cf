package app.utils

/** Sizes of adapters' lists. */
object AdapterUtils {
    /** The rows shown for a list of [size] items: every item, none for a negative size. */
    @JvmStatic
    fun itemCountFor(size: Int): Int = size.coerceAtLeast(0)
}
