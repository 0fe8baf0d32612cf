package app.menu.schools

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.view.View
import androidx.core.content.ContextCompat
import com.branelor.materials.documents.ui.DocumentsBottomSheetDialog

/**
 * One click listener serving several screens; kind picks the branch and the target's type.
 * Kinds: 5 the document sheet's download (storage permission first, where the platform still asks
 * for it; its result 155 opens the download dialog), 6 the sheet's open (the file's URL in an app
 * that shows it).
 */
class MenuActionClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Any other kind does nothing here.
        when (kind) {
            5 -> with(target as DocumentsBottomSheetDialog) {
                val permission = Manifest.permission.WRITE_EXTERNAL_STORAGE
                // From Android 10 (Q) on, or once the permission is granted, there is no prompt.
                // The sheet's result handler is called as if the user had granted it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ||
                    ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED
                ) {
                    onRequestPermissionsResult(REQUEST_DOWNLOAD, arrayOf(permission), intArrayOf(PackageManager.PERMISSION_GRANTED))
                } else {
                    // The answer comes back through the same onRequestPermissionsResult with
                    // request code 155.
                    @Suppress("DEPRECATION")
                    requestPermissions(arrayOf(permission), REQUEST_DOWNLOAD)
                }
            }
            6 -> with(target as DocumentsBottomSheetDialog) {
                try {
                    // Only a missing viewer is caught; other failures propagate.
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getFileArgs().file.url)))
                } catch (e: ActivityNotFoundException) {
                    // No app on the device opens this file; the sheet stays as it is.
                }
            }
        }
    }

    companion object {
        /** The request code DocumentsBottomSheetDialog answers with the download dialog. */
        const val REQUEST_DOWNLOAD = 155
    }
}
