/*
 * Binds the login layout to a LoginViewModel and routes its clicks back into the view model. Click
 * listeners carry a source id into _internalCallbackOnClick, which starts login, social sign-in,
 * password-visibility and forgot-password work. Three view-model LiveData values (webVisible,
 * progressVisible, rememberMe) are observed as local fields 0, 1 and 2. Changes to these fields, a
 * new view model, or a full invalidation each set a bit in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the object lock and reapplies only the
 * views whose bits are set.
 */
package app.databinding2;

import com.branelor.cleelumwa.BR;
import app.proto.BindingAdapters;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.lifecycle.LiveData;

import app.auth.AuthRepository;
import authdata.ForgotPasswordRequest;
import authdata.LoginResource;

import app.auth.model.AuthTokenInfo;

import app.auth.viewmodel.ResetPasswordResultHandler;
import app.auth.viewmodel.LoginErrorHandler;
import app.auth.viewmodel.FilteredFlow;
import app.auth.viewmodel.LoginUserResultHandler;
import app.auth.viewmodel.LoginViewModel;
import app.auth.viewmodel.LoginViewModelKt;

import callback.OnClickListener;

import com.branelor.cleelumwa.R;
import com.branelor.core_ui.customviews.RequiredFieldTextInputEditText;
import com.branelor.core_ui.customviews.WaitProgress;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;

import androidx.lifecycle.ViewModelKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import common.Resource;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;


public class LoginBindingImpl extends LoginBinding implements OnClickListener.Listener {
    /**
     * Maps layout ids of views the bindings only look up by id to slots 11 through 19 of the
     * 20-slot array that mapBindings fills. The private constructor then reads each view out of
     * that array by slot number.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Bit meanings, traced from the code: 1, 2 and 4 are changes to local fields 0, 1 and 2
     * (webVisible, progressVisible, rememberMe); 8 is a new view model; 16 is a full invalidation.
     * The initial all-bits value is replaced by exactly 16 when the constructor calls
     * invalidateAll.
     */
    public long mDirtyFlags = -1L;
    public final MaterialButton forgotPasswordButton;
    public final MaterialButton loginButton;
    public final MaterialButton sendEmailButton;
    /**
     * Each listener wraps this binding with a fixed source id; a click calls back into
     * _internalCallbackOnClick with that id. All seven are created once in the constructor and
     * never replaced.
     */
    public final View.OnClickListener microsoftClickListener;
    public final View.OnClickListener facebookClickListener;
    public final View.OnClickListener forgotPasswordClickListener;
    public final View.OnClickListener sendEmailClickListener;
    public final View.OnClickListener googleClickListener;
    public final View.OnClickListener loginClickListener;
    public final View.OnClickListener backClickListener;

    static {
        sViewsWithIds.put(R.id.nsv_login, 11);
        sViewsWithIds.put(R.id.textView2, 12);
        sViewsWithIds.put(R.id.signInLabel, 13);
        sViewsWithIds.put(R.id.cv_login, 14);
        sViewsWithIds.put(R.id.et_username, 15);
        sViewsWithIds.put(R.id.et_password, 16);
        sViewsWithIds.put(R.id.signInWithLabel, 17);
        sViewsWithIds.put(R.id.cv_forgot_password, 18);
        sViewsWithIds.put(R.id.et_email, 19);
    }

    /**
     * Asks ViewDataBinding to collect the root's views into a 20-slot array, using sViewsWithIds
     * for the id-only views, and passes that array to the private constructor.
     */
    public LoginBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 20, null, sViewsWithIds));
    }

    private LoginBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slots are handed to the base in its parameter order. For example, slot 15 becomes
        // usernameField, slot 16 etPassword, slot 19 etEmail and slot 12 the title text. The 3 is
        // the number of LiveData fields this class observes.
        super(bindingComponent, view, 3, (MaterialCheckBox) bindings[2], (MaterialCardView) bindings[18],
                (MaterialCardView) bindings[14], (MaterialCardView) bindings[5], (MaterialCardView) bindings[6],
                (MaterialCardView) bindings[7], (RequiredFieldTextInputEditText) bindings[19],
                (RequiredFieldTextInputEditText) bindings[16], (RequiredFieldTextInputEditText) bindings[15],
                (MaterialButton) bindings[1], (NestedScrollView) bindings[11], (WaitProgress) bindings[10],
                (TextView) bindings[13], (TextView) bindings[17], (TextView) bindings[12], (WebView) bindings[9]);
        // Clears the tags on the views this binding drives, after they have been collected from
        // the array.
        rememberMeCheckBox.setTag(null);
        cvFacebook.setTag(null);
        cvGoogle.setTag(null);
        cvMicrosoft.setTag(null);
        backButton.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // These three buttons are not base-class fields, so this subclass takes them from slots 3,
        // 4 and 8 itself.
        forgotPasswordButton = (MaterialButton) bindings[3];
        forgotPasswordButton.setTag(null);
        loginButton = (MaterialButton) bindings[4];
        loginButton.setTag(null);
        sendEmailButton = (MaterialButton) bindings[8];
        sendEmailButton.setTag(null);
        progress.setTag(null);
        webView.setTag(null);
        // Stores this binding under the dataBinding tag on the root view, so code holding only the
        // view can find its binding.
        view.setTag(R.id.dataBinding, this);
        // Source ids map to _internalCallbackOnClick cases: 1 back, 2 forgot password, 3 login, 4
        // Facebook, 5 Google, 6 Microsoft, 7 send email.
        microsoftClickListener = new OnClickListener(this, 6);
        facebookClickListener = new OnClickListener(this, 4);
        forgotPasswordClickListener = new OnClickListener(this, 2);
        sendEmailClickListener = new OnClickListener(this, 7);
        googleClickListener = new OnClickListener(this, 5);
        loginClickListener = new OnClickListener(this, 3);
        backClickListener = new OnClickListener(this, 1);
        // Must come after the listeners are built, because the bit-16 pass it schedules attaches
        // them to the views.
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                if (localFieldId != 2) {
                    return false;
                }
                if (fieldId == 0) {
                    // The lock matches the one executeBindings uses to read and clear the flags,
                    // so a change arriving mid-pass keeps its bit for the next pass.
                    synchronized (this) {
                        mDirtyFlags |= 4L;
                        changed = true;
                    }
                }
                return changed;
            }
            if (fieldId == 0) {
                synchronized (this) {
                    mDirtyFlags |= 2L;
                    changed = true;
                }
            }
            return changed;
        }
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        switch (sourceId) {
            case 1:
                {
                    LoginViewModel viewModel = this.viewModel;
                    if (viewModel != null) {
                        // Source 1 sets passwordVisible to false and source 2 sets it to true; no
                        // other branch here touches it.
                        viewModel.passwordVisible.setValue(Boolean.FALSE);
                    }
                    break;
                }
            case 2:
                {
                    LoginViewModel viewModel = this.viewModel;
                    if (viewModel != null) {
                        viewModel.passwordVisible.setValue(Boolean.TRUE);
                    }
                    break;
                }
            case 3:
                {
                    LoginViewModel viewModel = this.viewModel;
                    if (viewModel != null) {
                        // Login proceeds only if both the username and password fields and their
                        // text are non-null; otherwise the click does nothing.
                        AppCompatEditText usernameText = usernameField;
                        if (usernameText != null) {
                            usernameText.getText();
                            if (usernameField.getText() != null) {
                                usernameField.getText().toString();
                                AppCompatEditText passwordText = etPassword;
                                if (passwordText != null) {
                                    passwordText.getText();
                                    if (etPassword.getText() != null) {
                                        etPassword.getText().toString();
                                        String username = usernameField.getText().toString();
                                        String password = etPassword.getText().toString();
                                        // The view model is reset and loginState is set to an
                                        // error carrying false before the login flow is built or
                                        // launched, so any result handler sees these values
                                        // already in place.
                                        viewModel.resetState();
                                        viewModel.authRepository.loginState.setValue(new Resource.Error<>(Boolean.FALSE));
                                        AuthRepository authRepository = viewModel.authRepository;
                                        Flow<Resource<AuthTokenInfo>> loginFlow =
                                                new LoginResource(authRepository, username, password).getFlow();
                                        // The repository's flow passes through FilteredFlow before
                                        // the success handler is attached, so
                                        // LoginUserResultHandler sees only what that wrapper
                                        // emits, along with the username typed here.
                                        Flow resultFlow = new FilteredFlow(loginFlow);
                                        LoginUserResultHandler successAction = new LoginUserResultHandler(viewModel, username);
                                        Flow<Resource<AuthTokenInfo>> onEachFlow = FlowKt.onEach(resultFlow, successAction);
                                        LoginErrorHandler errorHandler = new LoginErrorHandler(viewModel);
                                        // catchWith routes exceptions in the chain to
                                        // LoginErrorHandler. launchIn starts collection in the
                                        // view model's scope, so the work is tied to that view
                                        // model and not to this binding.
                                        FlowKt.launchIn(LoginViewModelKt.catchWith(onEachFlow, errorHandler), ViewModelKt.getViewModelScope(viewModel));
                                    }
                                }
                            }
                        }
                    }
                    break;
                }
            case 4:
                {
                    LoginViewModel viewModel = this.viewModel;
                    if (viewModel != null) {
                        // Cases 4 to 6 differ only in the provider string given to
                        // socialSignInUrl. The URL is written before isOauthLoading becomes true,
                        // so it is already set when the loading flag changes.
                        viewModel.oauthUrl.setValue(viewModel.socialSignInUrl("facebook"));
                        viewModel.isOauthLoading.setValue(Boolean.TRUE);
                    }
                    break;
                }
            case 5:
                {
                    LoginViewModel viewModel = this.viewModel;
                    if (viewModel != null) {
                        viewModel.oauthUrl.setValue(viewModel.socialSignInUrl("google_oauth2"));
                        viewModel.isOauthLoading.setValue(Boolean.TRUE);
                    }
                    break;
                }
            case 6:
                {
                    LoginViewModel viewModel = this.viewModel;
                    if (viewModel != null) {
                        viewModel.oauthUrl.setValue(viewModel.socialSignInUrl("microsoft_graph"));
                        viewModel.isOauthLoading.setValue(Boolean.TRUE);
                    }
                    break;
                }
            case 7:
                {
                    LoginViewModel viewModel = this.viewModel;
                    if (viewModel != null) {
                        AppCompatEditText emailText = etEmail;
                        if (emailText != null) {
                            emailText.getText();
                            if (etEmail.getText() != null) {
                                etEmail.getText().toString();
                                // Requires a non-null email field and text. The trimmed-free text
                                // is passed as typed to ForgotPasswordRequest, which serves as the
                                // flow's builder block.
                                String email = etEmail.getText().toString();
                                AuthRepository authRepository = viewModel.authRepository;
                                ForgotPasswordRequest request = new ForgotPasswordRequest(authRepository, email);
                                Flow<Resource<Unit>> requestFlow = FlowKt.flow((Function2) request);
                                ResetPasswordResultHandler resultAction = new ResetPasswordResultHandler(viewModel);
                                // Each emission of the reset request goes to
                                // ResetPasswordResultHandler, and collection runs in the view
                                // model's scope.
                                FlowKt.launchIn(FlowKt.onEach(requestFlow, resultAction), ViewModelKt.getViewModelScope(viewModel));
                            }
                        }
                    }
                    break;
                }
            default:
                break;
        }
    }

    @Override
    public void setViewModel(LoginViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        LoginViewModel viewModel = this.viewModel;
        boolean rememberMeChecked = false;
        Boolean progressVisible;
        Boolean webVisible;
        // 0x1f is any of the five bits. When none is set, both visibility values stay null and
        // rememberMeChecked stays false, and none of the view updates below run.
        if ((0x1fL & dirtyFlags) != 0L) {
            // 0x19 is 16, 8 and 1: a full invalidation, a new view model, or a webVisible change.
            // For example, dirtyFlags of 8 matches it, and of 2 does not.
            if ((dirtyFlags & 0x19L) != 0L) {
                LiveData<Boolean> webVisibleData;
                if (viewModel != null) {
                    webVisibleData = viewModel.webVisible;
                } else {
                    webVisibleData = null;
                }
                // Moves observation of local field 0 to the current view model's webVisible, or to
                // null when there is no model. Later changes to that LiveData come back through
                // onFieldChange.
                updateLiveDataRegistration(0, webVisibleData);
                if (webVisibleData != null) {
                    webVisible = webVisibleData.getValue();
                } else {
                    webVisible = null;
                }
            } else {
                webVisible = null;
            }
            if ((dirtyFlags & 0x1aL) != 0L) {
                LiveData<Boolean> progressVisibleData;
                if (viewModel != null) {
                    progressVisibleData = viewModel.progressVisible;
                } else {
                    progressVisibleData = null;
                }
                // Same pattern for local field 1, so a progressVisible change sets bit 2.
                updateLiveDataRegistration(1, progressVisibleData);
                if (progressVisibleData != null) {
                    progressVisible = progressVisibleData.getValue();
                } else {
                    progressVisible = null;
                }
            } else {
                progressVisible = null;
            }
            if ((dirtyFlags & 0x1cL) != 0L) {
                LiveData<Boolean> rememberMeData;
                if (viewModel != null) {
                    rememberMeData = viewModel.rememberMe;
                } else {
                    rememberMeData = null;
                }
                updateLiveDataRegistration(2, rememberMeData);
                // safeUnbox turns a null value, or a missing LiveData, into false for the
                // checkbox.
                rememberMeChecked = ViewDataBinding.safeUnbox(rememberMeData != null ? rememberMeData.getValue() : null);
            }
        } else {
            webVisible = null;
            progressVisible = null;
        }
        // 0x1c is 16, 8 and 4, the same bits that refreshed rememberMeChecked above.
        if ((0x1cL & dirtyFlags) != 0L) {
            CompoundButtonBindingAdapter.setChecked(rememberMeCheckBox, rememberMeChecked);
        }
        // Only bit 16 attaches the listeners. The listener objects never change, so a new view
        // model or a field change does not need to reattach them.
        if ((0x10L & dirtyFlags) != 0L) {
            cvFacebook.setOnClickListener(facebookClickListener);
            cvGoogle.setOnClickListener(googleClickListener);
            cvMicrosoft.setOnClickListener(microsoftClickListener);
            backButton.setOnClickListener(backClickListener);
            forgotPasswordButton.setOnClickListener(forgotPasswordClickListener);
            loginButton.setOnClickListener(loginClickListener);
            sendEmailButton.setOnClickListener(sendEmailClickListener);
        }
        if ((0x1aL & dirtyFlags) != 0L) {
            // May pass null when the view model or its LiveData value is absent;
            // BindingAdapters.setVisible decides what null means.
            BindingAdapters.setVisible(progress, progressVisible);
        }
        if ((dirtyFlags & 0x19L) != 0L) {
            BindingAdapters.setVisible(webView, webVisible);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 16L;
        }
        requestRebind();
    }
}
