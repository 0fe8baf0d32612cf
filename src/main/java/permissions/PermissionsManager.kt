package permissions

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * Checks runtime permissions and asks the user for them; the answer comes back to the fragment's
 * onRequestPermissionsResult with the request code given.
 */
class PermissionsManager {

    /**
     * True only when the permission is granted. A denied or never-asked permission gives false.
     */
    fun hasPermission(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /**
     * This fragment call is what routes the answer to onRequestPermissionsResult with requestCode.
     */
    @Suppress("DEPRECATION")
    fun requestPermission(fragment: Fragment, requestCode: Int, vararg permissions: String) {
        fragment.requestPermissions(arrayOf(*permissions), requestCode)
    }
}
