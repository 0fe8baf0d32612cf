package app.util.fragment

/** Something that keeps values it made, by key, until they are cleared. */
interface ViewModelHolder {
    /**
     * Values may be null; only containsKey tells a stored null from a missing key.
     */
    val cache: MutableMap<String, Any?>
}
