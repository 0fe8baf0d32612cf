/*
 * Gives typed access to the four views of the terms of use layout and its view model. The views
 * are fixed when the object is built, while a concrete subclass supplies setViewModel to attach
 * the view model.
 */
package app.databinding2;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.auth.viewmodel.TermsOfUseViewModel;

/**
 * Holds the terms of use layout's views and its view model.
 */
public abstract class ArticleBinding extends ViewDataBinding {
    /**
     * Not final and never set here, so it is null until it is assigned.
     */
    public TermsOfUseViewModel viewModel;
    public final Button acceptTermsOfUseButton;
    public final ScrollView scrollViewContainer;
    public final TextView title;
    public final WebView webView;

    public ArticleBinding(Object bindingComponent, View view, int localFieldCount, Button acceptTermsOfUseButton,
            ScrollView scrollViewContainer, TextView title, WebView webView) {
        // ViewDataBinding's constructor must run first; it takes the root view and the number of
        // observable fields the binding tracks.
        super(bindingComponent, view, localFieldCount);
        this.acceptTermsOfUseButton = acceptTermsOfUseButton;
        this.scrollViewContainer = scrollViewContainer;
        this.title = title;
        this.webView = webView;
    }

    public abstract void setViewModel(TermsOfUseViewModel viewModel);
}
