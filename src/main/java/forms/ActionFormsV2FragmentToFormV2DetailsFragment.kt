package forms

import android.os.Bundle
import androidx.navigation.NavDirections
import com.branelor.cleelumwa.R
import com.branelor.media.forms_v2.provider.domain.models.FormV2

data class ActionFormsV2FragmentToFormV2DetailsFragment(
    val form: FormV2
) : NavDirections {
    override val actionId: Int = R.id.action_formsV2Fragment_to_formV2DetailsFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // FormV2 is Parcelable, so it is stored as Parcelable under the key "form".
            result.putParcelable("form", form)
            return result
        }
}
