/*
 * Turns each form into a FormUI that also keeps the form itself; a null list yields an empty list.
 */
package mappers

import app.form.FormUI
import com.branelor.media.forms_v2.provider.domain.models.FormV2

class FormSearchMapper {
    fun mapList(forms: List<FormV2>?): List<FormUI?> =
        forms.orEmpty().map { FormUI(it.id, it.name, it.description, it) }
}
