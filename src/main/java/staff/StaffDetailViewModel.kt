package staff

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.ui.BaseViewModel
import com.branelor.media.staff.ui.model.StaffMemberUI

/**
 * One staff member; each action gives the intent the sheet then starts (a call, an e-mail, the
 * member's link in the in-app web view).
 */
class StaffDetailViewModel : BaseViewModel() {

    /**
     * Set by the sheet; each action reads its current value.
     */
    val staffMember = MutableLiveData<StaffMemberUI>()

    private val intentMutable = MutableLiveData<Intent?>()
    val intent: LiveData<Intent?> = intentMutable

    fun call() {
        val phone = staffMember.value?.phoneNumber.orEmpty()
        // A missing or empty number starts nothing, just as the call button is then hidden.
        if (phone.isNotEmpty()) resetIntent(Intent(Intent.ACTION_CALL, Uri.parse("tel:$phone")))
    }

    fun email() {
        val email = staffMember.value?.email.orEmpty()
        if (email.isNotEmpty()) resetIntent(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email")))
    }

    fun openLink() {
        val link = staffMember.value?.link.orEmpty()
        // The url goes as an extra rather than as the intent's data, for the in-app web view to
        // read.
        if (link.isNotEmpty()) resetIntent(Intent(Intent.ACTION_VIEW).putExtra("url", link))
    }

    /**
     * Call with no argument after an intent is handled. LiveData replays its last value, so a
     * stale intent would otherwise start again.
     */
    fun resetIntent(intent: Intent? = null) {
        intentMutable.value = intent
    }
}
