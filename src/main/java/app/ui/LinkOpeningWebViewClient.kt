package app.ui

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.webkit.WebView
import android.webkit.WebViewClient
import java.net.URISyntaxException
import com.branelor.cleelumwa.R

/**
 * This class defines how the application will behave after user clicks in a link, by using the [shouldOverrideUrlLoading] method.
 *
 * Returns false if the url is:
 *  - an http(s) URL that is neither a Google Maps nor a Google Photos link
 *  - an intent URI that cannot be parsed
 *
 *  Otherwise, represents that an external app has been asked to handle this URL and returns true.
 */

class LinkOpeningWebViewClient(private val activity: Activity) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {

        // The checks run in order, so a tel: link is dialled even if it also ends in .pdf.
        return if (url.startsWith("tel:")) {
            activity.startActivity(Intent(Intent.ACTION_DIAL).apply { data = Uri.parse(url) })
            true
        } else if (url.endsWith(".pdf",true) || url.contains(".co/")){
            try {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (e: ActivityNotFoundException) {
                // No app can open this link
            }
            true
        }
        else if (url.startsWith("https://") || url.startsWith("http://")) {
            when {

                // The chooser is started and this activity is then finished, so the user does not
                // come back to the WebView after the map opens.
                url.startsWith("https://www.google.com/maps/") -> {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    activity.startActivity(
                            Intent.createChooser(intent, activity.resources.getString(R.string.intent_chooser_message))
                    )
                    activity.finish()
                    true
                }

                url.startsWith("https://photos.google.com/") -> {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    activity.startActivity(
                            Intent.createChooser(intent, activity.resources.getString(R.string.intent_chooser_message))
                    )
                    activity.finish()
                    true
                }

                else -> false
            }
        } else {
            // Any scheme other than tel:, http or https reaches this branch, unless the URL was
            // already caught by the .pdf or ".co/" check above.
            val intent = try {
                Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
            } catch (e: URISyntaxException) {
                return false
            } ?: return false
            // A link from the page may only pick an app, never a specific component
            intent.component = null
            // The selector is cleared along with the component, because a selector would otherwise
            // still steer resolution to a target the page picked.
            intent.selector = null
            // The action is forced to VIEW whatever the URI asked for, so the link can only open
            // content and cannot trigger other actions.
            intent.action = Intent.ACTION_VIEW
            val resolvable = activity.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
            if (resolvable != null) {
                activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.open_with)))
                activity.finish()
            } else {
                val fallback = intent.getStringExtra(activity.getString(R.string.fallback_url))
                // When the intent has no resolving app and no http(s) fallback URL, true is still
                // returned, so the WebView stays on the current page.
                if (fallback.isNullOrEmpty() || !(fallback.startsWith("https://") || fallback.startsWith("http://"))) {
                    return true
                }
                view.loadUrl(fallback ?: "")
            }
            true
        }
    }
}
