/*
 * Declares the abstract data-binding base for the login screen: it holds typed references to the
 * views a generated implementation passes in, plus a LoginViewModel slot. The constructor hands
 * the binding component, root view and count of observed fields to ViewDataBinding, then stores
 * each supplied view in a final field. A subclass decides which layout slot fills each parameter
 * and implements setViewModel, which is the only way the view model reaches the bindings.
 */
package app.databinding2;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import app.auth.viewmodel.LoginViewModel;

import com.branelor.core_ui.customviews.RequiredFieldTextInputEditText;
import com.branelor.core_ui.customviews.WaitProgress;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;

public abstract class LoginBinding extends ViewDataBinding {
    /**
     * Public and not final so a subclass can assign it; nothing in this class writes it, so it
     * stays null until an implementation's setViewModel runs.
     */
    public LoginViewModel viewModel;
    public final MaterialCheckBox rememberMeCheckBox;
    public final MaterialCardView cvForgotPassword;
    public final MaterialCardView cvLogin;
    public final MaterialCardView cvFacebook;
    public final MaterialCardView cvGoogle;
    public final MaterialCardView cvMicrosoft;
    public final RequiredFieldTextInputEditText etEmail;
    public final RequiredFieldTextInputEditText etPassword;
    public final RequiredFieldTextInputEditText usernameField;
    public final MaterialButton backButton;
    public final WaitProgress progress;
    public final TextView title;
    public final WebView webView;

    /**
     * The etUsername argument is stored as usernameField and titleText as title, so for those two
     * views the field name differs from the parameter name. The localFieldCount passed to super is
     * the number of observable slots the subclass later registers.
     */
    public LoginBinding(Object bindingComponent, View view, int localFieldCount, MaterialCheckBox rememberMeCheckBox,
            MaterialCardView cvForgotPassword, MaterialCardView cvLogin, MaterialCardView cvFacebook,
            MaterialCardView cvGoogle, MaterialCardView cvMicrosoft, RequiredFieldTextInputEditText etEmail,
            RequiredFieldTextInputEditText etPassword, RequiredFieldTextInputEditText etUsername,
            MaterialButton backButton, NestedScrollView nsvLogin, WaitProgress progress, TextView signInLabel,
            TextView signInWithLabel, TextView titleText, WebView webView) {
        super(bindingComponent, view, localFieldCount);
        this.rememberMeCheckBox = rememberMeCheckBox;
        this.cvForgotPassword = cvForgotPassword;
        this.cvLogin = cvLogin;
        this.cvFacebook = cvFacebook;
        this.cvGoogle = cvGoogle;
        this.cvMicrosoft = cvMicrosoft;
        this.etEmail = etEmail;
        this.etPassword = etPassword;
        this.usernameField = etUsername;
        this.backButton = backButton;
        this.progress = progress;
        this.title = titleText;
        this.webView = webView;
    }

    public abstract void setViewModel(LoginViewModel viewModel);
}
