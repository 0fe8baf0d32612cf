/*
 * Exposes the web view screen's toolbar and WebView as typed fields, stored once by the
 * constructor that a generated subclass calls with the mapped views.
 */
package uibinding;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;

public abstract class WebviewFragmentBinding extends ViewDataBinding {
    public final MaterialToolbar toolbar;
    public final WebView webView;

    protected WebviewFragmentBinding(Object obj, View view, int i, MaterialToolbar toolbar, WebView webView) {
        super(obj, view, i);
        this.toolbar = toolbar;
        this.webView = webView;
    }
}
