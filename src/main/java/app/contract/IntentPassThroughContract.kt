/*
 * Adapts ResultContract to launch a caller-built intent unchanged and to return the raw result
 * code and data intent as an ActivityResult.
 */
package app.contract

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult

class IntentPassThroughContract : ResultContract<Intent, ActivityResult>() {

    override fun createIntent(context: Context, input: Intent): Intent {
        return input
    }

    override fun parseResult(
        resultCode: Int,
        intent: Intent?
    ): ActivityResult {
        return ActivityResult(resultCode, intent)
    }

}
