/*
 * Asks for runtime permissions through the system permission-request action and reports one grant
 * flag per permission name. When nothing is requested or every permission is already held, a
 * synchronous result lets the caller skip launching; otherwise parseResult reads the names and
 * grant codes sent back.
 */
package app.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

class PermissionsContract : ResultContract<Array<String>, Map<String, Boolean>>() {

    override fun createIntent(context: Context, input: Array<String>): Intent {
        return Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
            .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", input)
    }

    override fun getSynchronousResult(
        context: Context,
        input: Array<String>
    ): Output<Map<String, Boolean>>? {
        // An empty request answers at once with an empty map.
        if (input.isEmpty()) return Output(emptyMap())
        val granted = input.all {
            ContextCompat.checkSelfPermission(context, it) ==
                    PackageManager.PERMISSION_GRANTED
        }
        if (granted) {
            return Output(
                input.associateWith { true }
            )
        }
        // Null means at least one permission is not held yet, so the request has to be launched.
        return null
    }

    override fun parseResult(
        resultCode: Int,
        intent: Intent?
    ): Map<String, Boolean> {

        if (resultCode != Activity.RESULT_OK) return emptyMap()

        if (intent == null) return emptyMap()

        val permissions = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS")
        val grantResults = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS")
        if (grantResults == null || permissions == null) return emptyMap()
        // Names and codes are paired by position, and zip stops at the shorter array, so any
        // unmatched entries are dropped.
        return permissions.toList().zip(grantResults.map { it == PackageManager.PERMISSION_GRANTED }).toMap()
    }

}
