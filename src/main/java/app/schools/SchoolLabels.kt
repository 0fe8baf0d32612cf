package app.schools

/**
 * Labels shown on the school screens.
 */
interface SchoolLabels {
    /**
     * All labels are read-only, so implementations may compute them on each access.
     */
    val schoolsLabel: String
    val seeMySchoolsLabel: String
    val mySchoolsTitle: String
    val mySchoolsTemplate: String
    val seeAllSchoolsLabel: String
}
