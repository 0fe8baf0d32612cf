/*
 * Routes link navigation inside a WebView and tidies up Google Drive pages after they load.
 * Telephone links open the dialer. PDF links, ".co/" links, Google Maps links and Google Photos
 * links go to other apps, and other http(s) pages load in place. Any other scheme is parsed as an
 * intent URI and sent to an installed app, or else to a web fallback URL carried in that intent.
 * The host Activity starts every intent and finishes itself after some hand-offs.
 */
package webview

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.webkit.WebView
import android.webkit.WebViewClient
import com.branelor.cleelumwa.R
import common.ListUtils
import java.net.URISyntaxException

class WebViewUrlClient(private val activity: Activity) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // The toolbar script runs only when the check is true and a WebView instance is present.
        if (ListUtils.orFalse(url?.startsWith("https://drive.google.com")) && view != null) {
            // Remove the toolbar of the Google Drive viewer
            view.loadUrl("javascript:(function() { document.querySelector('[role=\"toolbar\"]').remove();})()")
        }
    }

    /**
     * Returning true tells the WebView the link was dealt with here and must not be loaded.
     * Returning false lets the WebView load it normally.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        // Handle tel: links by starting an ACTION_DIAL intent with the provided number
        return if (url.startsWith("tel:")) {
            activity.startActivity(Intent(Intent.ACTION_DIAL).apply { data = Uri.parse(url) })
            true
        } else {
            // PDF and ".co/" links are opened outside the WebView
            if (url.endsWith(".pdf", true) || url.contains(".co/")) {
                try {
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } catch (e: ActivityNotFoundException) {
                    // No app can open this link
                }
                // The link counts as handled even when no app could open it, so the WebView does
                // not load it.
                true
            } else if (url.startsWith("https://") || url.startsWith("http://")) {
                if (url.startsWith("https://www.google.com/maps/")) {
                    // This is a Google Maps link, execute an implicit intent.
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    activity.startActivity(
                        Intent.createChooser(intent,
                            activity.resources.getString(R.string.intent_chooser_message)))
                    // Finishing closes this screen once the chooser has been started.
                    activity.finish()
                } else if (url.startsWith("https://photos.google.com/")) {
                    // This is a Google Photos link, execute an implicit intent.
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    activity.startActivity(
                        Intent.createChooser(intent,
                            activity.resources.getString(R.string.intent_chooser_message)))
                    activity.finish()
                } else {
                    // For other web links, do not override; let the WebView load the page
                    return false
                }
                true
            } else {
                // If the URI cannot be parsed, the result is null, and the method returns false so
                // the WebView tries the URL itself.
                val intent = try {
                    Intent.parseUri(url,Intent.URI_INTENT_SCHEME)
                } catch (e: URISyntaxException) {
                    null
                } ?: return false
                // Other schemes are handed to an app that can handle them
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                // Clearing the component and selector and forcing ACTION_VIEW means the target app
                // is resolved from the URI data and the browsable category only, never from a
                // class named in the link.
                intent.component = null
                intent.selector = null
                intent.action = Intent.ACTION_VIEW
                val info = activity.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
                if (info != null) {
                    // App installed, start activity
                    activity.startActivity(Intent.createChooser(
                        intent,
                        activity.getString(R.string.open_with)))
                    activity.finish()
                } else {
                    // App is not installed on this device
                    val fallbackUrl = intent.getStringExtra(activity.getString(R.string.fallback_url))
                    // An empty fallback URL, or one without an http(s) scheme, loads nothing, and
                    // the link still counts as handled.
                    if (fallbackUrl.isNullOrEmpty() || !(fallbackUrl.startsWith("https://") || fallbackUrl.startsWith("http://"))) {
                        true
                    } else {
                        view.loadUrl(fallbackUrl ?: "")
                    }
                }
                // Handled
                true
            }
        }
    }
}
