/*
 * Abstract data-binding class for a document viewer screen: it keeps the progress bar, toolbar and
 * web view. It holds the file and a WebViewClient as bindable variables, set through abstract
 * setters.
 */
package app.documents.binding;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import com.branelor.materials.documents.provider.domain.DocumentsFile;
import com.google.android.material.appbar.MaterialToolbar;

public abstract class DocumentViewerBinding extends ViewDataBinding {
    public DocumentsFile file;
    public final ProgressBar progressBar;
    public final MaterialToolbar toolbar;
    /**
     * This class never attaches webClient to webView; it only stores the variable the layout binds
     * against.
     */
    public WebViewClient webClient;
    public final WebView webView;

    public DocumentViewerBinding(Object obj, View view, int i, ProgressBar progressBar, MaterialToolbar materialToolbar, WebView webView) {
        super(obj, view, i);
        this.progressBar = progressBar;
        this.toolbar = materialToolbar;
        this.webView = webView;
    }

    public abstract void setFile(DocumentsFile documentsFile);

    public abstract void setWebClient(WebViewClient webViewClient);
}
