/*
 * Supplies the schools label from the given context's string resources.
 */
package app.resources

import android.content.Context
import com.branelor.cleelumwa.R

class SchoolLabelProvider(val context: Context) : LabelProvider {
    override fun getSchoolLabel() = context.getString(R.string.schools)
}
