/*
 * Shows a DocumentsFile in a WebView, titling the toolbar with the file name and choosing how to
 * render it from the lower-cased extension. Video, audio and image files are wrapped in small
 * inline HTML pages built around the file URL. PDFs and office-style files go through an external
 * online viewer, with the URL encoded as a query parameter. Anything else loads the URL directly.
 * Setting the web client (bit 1), the file (bit 2) or calling invalidateAll (bit 4) triggers a
 * pass that reconfigures and reloads the WebView; the title tracks only bits 2 and 4.
 */
package app.documents.binding;

import com.branelor.cleelumwa.BR;
import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.documents.FileIcons;
import kotlin.jvm.internal.Intrinsics;

import com.branelor.materials.documents.provider.domain.DocumentsFile;
import com.google.android.material.appbar.MaterialToolbar;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DocumentViewerBindingImpl extends DocumentViewerBinding {

    /**
     * Maps the progress bar id to slot 3; slots 0 to 2 are the root layout, toolbar and WebView
     * cast in the private constructor.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(com.branelor.cleelumwa.R.id.progressBar, 3);
    }

    public DocumentViewerBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 4, null, sViewsWithIds));
    }

    private DocumentViewerBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0, (ProgressBar) bindings[3], (MaterialToolbar) bindings[1], (WebView) bindings[2]);
        this.mDirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.toolbar.setTag(null);
        this.webView.setTag(null);
        view.setTag(com.branelor.cleelumwa.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override // app.documents.binding.DocumentViewerBinding
    public void setFile(DocumentsFile documentsFile) {
        this.file = documentsFile;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.file);
        requestRebind();
    }

    @Override // app.documents.binding.DocumentViewerBinding
    public void setWebClient(WebViewClient webViewClient) {
        this.webClient = webViewClient;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.webClient);
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        WebViewClient client = this.webClient;
        DocumentsFile file = this.file;
        // Any of the three bits reloads the page, so replacing only the web client also reloads
        // the current file.
        long fileFlags = 7 & dirtyFlags;
        String lowerExtension = null;
        String fileExtension;
        String fileUrl;
        String fileName;
        // With no file, name, extension and URL stay null: the title is cleared and nothing is
        // loaded.
        if (fileFlags != 0 && file != null) {
            fileExtension = file.getFileExtension();
            fileUrl = file.getUrl();
            fileName = file.getFileName();
        } else {
            fileName = null;
            fileExtension = null;
            fileUrl = null;
        }
        if ((6 & dirtyFlags) != 0) {
            this.toolbar.setTitle(fileName);
        }
        if (fileFlags != 0) {
            WebView webView = this.webView;
            List<String> videoExtensions = FileIcons.videoExtensions;
            Intrinsics.checkNotNullParameter(webView, "webView");
            Intrinsics.checkNotNullParameter(client, "webClient");
            // A null URL skips all WebView setup and loading, leaving whatever page was shown
            // before.
            if (fileUrl != null) {
                // The web client is installed before any load so it sees this one. Lifting the
                // user-gesture requirement lets the inline video and audio elements play media
                // without a tap.
                webView.setWebChromeClient(new WebChromeClient());
                webView.setWebViewClient(client);
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setSupportZoom(true);
                webView.getSettings().setBuiltInZoomControls(true);
                webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
                // The viewer list also holds the video and audio extensions, but the earlier
                // branches match those first. In practice it routes PDFs and document, spreadsheet
                // and presentation types.
                ArrayList<String> arrayList = new ArrayList<>();
                List<String> list2 = FileIcons.videoExtensions;
                arrayList.addAll(list2);
                List<String> list3 = FileIcons.audioExtensions;
                arrayList.addAll(list3);
                arrayList.add("pdf");
                arrayList.addAll(FileIcons.documentExtensions);
                arrayList.addAll(FileIcons.spreadsheetExtensions);
                arrayList.addAll(FileIcons.presentationExtensions);
                if (fileExtension != null) {
                    Locale localeDefault = Locale.getDefault();
                    Intrinsics.checkNotNullExpressionValue(localeDefault, "getDefault()");
                    // Matching uses the lower-cased extension, while the MIME types in the inline
                    // pages use it as given. So "PDF" becomes "pdf" and meets the "pdf" entry
                    // added above, unless an earlier list already holds it.
                    lowerExtension = fileExtension.toLowerCase(localeDefault);
                    Intrinsics.checkNotNullExpressionValue(lowerExtension, "this as java.lang.String).toLowerCase(locale)");
                }
                if (list2.contains(lowerExtension)) {
                    // File name and URL are attribute-escaped before going into the page, which is
                    // loaded as HTML in UTF-8.
                    webView.loadData("<html><head><style>\nvideo{\n  position: fixed;\n  max-width: 100%;\n  height: auto;\n}\n</style></head><body> <video id=\""
                            + escapeHtml(fileName) + "\" preload=\"meta\" controls=\"\" playsinline=\"\"><source type=\"video/"
                            + fileExtension + "\" src=\"" + escapeHtml(fileUrl) + "\"></video></body></html>", "text/html", "utf-8");
                } else if (list3.contains(lowerExtension)) {
                    webView.loadData("<html><head><style>\nvideo{\n  position: fixed;\n  max-width: 100%;\n  height: auto;\n}\n</style></head><body> <audio controls preload=\"none\">\n  <source src=\""
                            + escapeHtml(fileUrl) + "\" type=\"audio/" + fileExtension + "\">\n</audio></body></html>", "text/html",
                            "utf-8");
                } else if (FileIcons.imageExtensions.contains(lowerExtension)) {
                    webView.loadData("<html><head><style>\nimg{\n  position: fixed;\n  max-width: 100%;\n  height: auto;\n}\n</style></head><body> <img src=\""
                            + escapeHtml(fileUrl) + "\" class=\"center\"></body></html>", "text/html", "utf-8");
                } else if (arrayList.contains(lowerExtension)) {
                    // Uri.encode percent-escapes the file URL so its own "?" and "&" characters
                    // stay inside the single url parameter.
                    webView.loadUrl("https://docs.google.com/viewerng/viewer?url=" + Uri.encode(fileUrl));
                } else {
                    webView.loadUrl(fileUrl);
                }
            }
        }
    }

    // Escapes text placed inside a double-quoted HTML attribute; null stays null.
    private static String escapeHtml(String value) {
        if (value == null) {
            return null;
        }
        // "&" is replaced first; otherwise the "&" in the entities added by the later replacements
        // would be escaped again. For example a"b<c becomes a&quot;b&lt;c.
        return value.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
