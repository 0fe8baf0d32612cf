/*
 * Calls WebViewUrlClient's shouldOverrideUrlLoading and onPageFinished directly against a
 * Robolectric activity and WebView. It reads each outcome from the shadows: the next activity
 * started, the URL the WebView last loaded, and whether the activity is finishing. A true return
 * means the client dealt with the link itself; false leaves the load to the WebView. The activity,
 * WebView and client are made per test instance, so each test starts with an empty queue of
 * started activities.
 */
package webview

import android.app.Activity
import android.content.Intent
import android.webkit.WebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Where the in-app web view sends each kind of link.
 */
@RunWith(RobolectricTestRunner::class)
class WebViewUrlClientTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val webView = WebView(activity)
    private val client = WebViewUrlClient(activity)

    /**
     * Pops the next started intent from the shadow's queue and gives null when none is left. Each
     * call therefore consumes one intent.
     */
    private fun started(): Intent? = shadowOf(activity).nextStartedActivity

    @Test
    fun aPhoneLinkDials() {
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:5095550100"))
        val intent = started()!!
        // Comparing action and data as a pair checks both in one assertion.
        assertEquals(Intent.ACTION_DIAL to "tel:5095550100", intent.action to intent.dataString)
    }

    @Test
    fun aPdfOpensOutsideAndAPlainPageStaysInTheWebView() {
        // The upper-case ".PDF" is still sent outside, so the extension match ignores case.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://example.org/plan.PDF"))
        assertEquals(Intent.ACTION_VIEW to "https://example.org/plan.PDF", started()!!.let { it.action to it.dataString })

        assertFalse(client.shouldOverrideUrlLoading(webView, "https://example.org/news/1"))
        // A null here also shows that the PDF's intent was the only one started.
        assertEquals(null, started())
    }

    @Test
    fun mapsAndPhotosLinksOfferAChooserAndCloseTheScreen() {
        // For both hosts the client starts a chooser whose EXTRA_INTENT carries the original URL
        // as its data. Whether the activity is finishing is checked once, after the loop.
        for (url in listOf("https://www.google.com/maps/place/x", "https://photos.google.com/album/1")) {
            assertTrue(client.shouldOverrideUrlLoading(webView, url))
            val chooser = started()!!
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            assertEquals(url, (chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.dataString)
        }
        assertTrue(activity.isFinishing)
    }

    @Test
    fun anIntentLinkWithNoAppLoadsItsFallbackUrl() {
        // The fallback URL is percent-encoded in the link, and the WebView is expected to load it
        // decoded. No activity is registered for the scanner here, so nothing starts and the
        // screen stays open.
        val url = "intent://scan/#Intent;scheme=zxing;package=com.example.scanner;" +
            "S.browser_fallback_url=https%3A%2F%2Fexample.org%2Fscanner;end"
        assertTrue(client.shouldOverrideUrlLoading(webView, url))
        assertEquals(null, started())
        assertEquals("https://example.org/scanner", shadowOf(webView).lastLoadedUrl)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun anIntentLinkAnAppCanOpenIsOfferedToItAndClosesTheScreen() {
        val view = Intent(Intent.ACTION_VIEW, android.net.Uri.parse("zxing://scan/")).addCategory(Intent.CATEGORY_BROWSABLE)
            .setPackage("com.example.scanner")
        shadowOf(activity.packageManager).addResolveInfoForIntent(view, android.content.pm.ResolveInfo().apply {
            activityInfo = android.content.pm.ActivityInfo().apply { packageName = "com.example.scanner"; name = "Scan" }
        })
        assertTrue(client.shouldOverrideUrlLoading(webView, "intent://scan/#Intent;scheme=zxing;package=com.example.scanner;end"))
        val chooser = started()!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("zxing://scan/", chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.dataString)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aDrivePageLosesItsToolbarOnceLoaded() {
        // After a Drive page finishes, the WebView's last load is a javascript: URL, meaning the
        // client runs script through it. The script itself is not checked.
        client.onPageFinished(webView, "https://drive.google.com/file/d/1/view")
        assertTrue(shadowOf(webView).lastLoadedUrl.startsWith("javascript:"))
    }
}
