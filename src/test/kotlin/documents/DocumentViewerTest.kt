/*
 * Inflates documents_detail_fragment through data binding on a themed Robolectric activity, gives
 * it a plain WebViewClient and a DocumentsFile on a local URL, then reads from the WebView's
 * shadow what was loaded. A png arrives as HTML data holding an img tag, a docx as a viewer URL,
 * and a zip as the file URL itself.
 */
package documents

import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.documents.binding.DocumentViewerBinding
import com.branelor.cleelumwa.R
import com.branelor.materials.documents.provider.domain.DocumentsFile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The document viewer picks how to show a file by its extension: images inline, office files
 * through the document viewer, anything it can't show inline loaded as is.
 */
@RunWith(RobolectricTestRunner::class)
class DocumentViewerTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).create().get()
        .apply { setTheme(R.style.AppTheme) }

    private fun show(extension: String): DocumentViewerBinding {
        val binding = DataBindingUtil.inflate<DocumentViewerBinding>(
            LayoutInflater.from(activity), R.layout.documents_detail_fragment, null, false
        )
        binding.setWebClient(android.webkit.WebViewClient())
        binding.setFile(DocumentsFile("http://127.0.0.1/files/doc.$extension", "Doc", "1 KB", extension))
        // Runs the bindings now; without this the WebView would have nothing recorded yet when its
        // shadow is read.
        binding.executePendingBindings()
        return binding
    }

    @Test
    fun imagesShowInlineOfficeFilesThroughTheViewerOthersLoadAsIs() {
        val image = shadowOf(show("png").webView).lastLoadData
        assertTrue(image.data.contains("<img src=\"http://127.0.0.1/files/doc.png\""))

        // The file URL is form-encoded into the viewer's url parameter: each ':' becomes %3A and
        // each '/' becomes %2F.
        assertEquals(
            "https://docs.google.com/viewerng/viewer?url=http%3A%2F%2F127.0.0.1%2Ffiles%2Fdoc.docx",
            shadowOf(show("docx").webView).lastLoadedUrl
        )
        assertEquals("http://127.0.0.1/files/doc.zip", shadowOf(show("zip").webView).lastLoadedUrl)
    }
}
