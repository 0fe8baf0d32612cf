/*
 * Supplies the SchoolLabels strings from Android string resources through the given Context.
 */
package app.schools

import android.content.Context
import com.branelor.cleelumwa.R

/**
 * Each getter calls getString on every read and caches nothing, so a label follows the context's
 * current resources.
 */
class ContextSchoolLabels(val context: Context): SchoolLabels {
    override val schoolsLabel: String get() = context.getString(R.string.schools)
    override val seeMySchoolsLabel: String get() = context.getString(R.string.see_my_schools)
    override val mySchoolsTitle: String get() = context.getString(R.string.my_schools_title)
    override val mySchoolsTemplate: String get() = context.getString(R.string.my_schools_template)
    override val seeAllSchoolsLabel: String get() = context.getString(R.string.see_all_schools)
}
