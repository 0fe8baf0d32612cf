/*
 * Navigation arguments for the form details screen, read back from a Bundle that must hold a
 * non-null form under the "form" key.
 */
package forms

import android.os.Bundle
import android.os.Parcelable
import com.branelor.media.forms_v2.provider.domain.models.FormV2
import java.io.Serializable

data class FormV2DetailsFragmentArgs(val form: FormV2): androidx.navigation.NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FormV2DetailsFragmentArgs {
            // Set before reading so a Parcelable form can be unmarshalled with the app's class
            // loader rather than the Bundle's default one.
            bundle.classLoader = FormV2DetailsFragmentArgs::class.java.classLoader
            val v: Boolean
            if (bundle.containsKey("form")) {
                v = true
            } else {
                v = false
            }

            // A missing key has no fallback: the argument declares no default, so reading stops
            // with an exception.
            if (!v) {
                throw IllegalArgumentException("Required argument \"form\" is missing and does not have an android:defaultValue")
            } else if (!Parcelable::class.java.isAssignableFrom(FormV2::class.java) && !Serializable::class.java.isAssignableFrom(
                    FormV2::class.java)) {
                throw UnsupportedOperationException(
                    FormV2::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            } else {
                // A key that is present but holds null still fails, since the form property is
                // non-null.
                val vFormV2 = bundle.get("form") as FormV2?
                if (vFormV2 == null) {
                    throw IllegalArgumentException("Argument \"form\" is marked as non-null but was passed a null value.")
                }
                return FormV2DetailsFragmentArgs(vFormV2)
            }
        }
    }
}
