package app.resources

/**
 * Labels the screens take from the app's resources.
 */
interface LabelProvider {
    /**
     * Behind this interface, screens need no Context to get the label.
     */
    fun getSchoolLabel(): String
}
