package app.form

import com.branelor.media.forms_v2.provider.domain.models.FormV2

/**
 * One row of the forms list; keeps the form it shows for the details screen.
 */
data class FormUI(val id: Long, val name: String, val description: String, val form: FormV2)
