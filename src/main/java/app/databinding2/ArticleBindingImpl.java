/*
 * Binds the terms-of-use article layout, whose only binding is the accept button's click listener.
 * The listener is built once in the constructor with this binding as its callback. It is set on
 * the button during the full rebind that invalidateAll requests, and a click calls the view
 * model's acceptTerms. Because the view model is read at click time, setViewModel changes no view.
 */
package app.databinding2;

import com.branelor.cleelumwa.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.auth.viewmodel.TermsOfUseViewModel;

import callback.OnClickListener;

import com.branelor.cleelumwa.R;

public class ArticleBindingImpl extends ArticleBinding implements OnClickListener.Listener {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // Bits: 1 viewModel, 2 a full rebind, which includes the listener.
    public long mDirtyFlags = -1L;
    /**
     * Created with source id 1; the callback below ignores the id, as this layout has one
     * clickable view.
     */
    public final View.OnClickListener acceptClickListener;

    static {
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.scrollViewContainer, 3);
        sViewsWithIds.put(R.id.webView, 4);
    }

    public ArticleBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, null, sViewsWithIds));
    }

    private ArticleBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 0 is the count of local fields: nothing is observed, so onFieldChange always returns
        // false.
        super(bindingComponent, view, 0, (Button) bindings[1], (ScrollView) bindings[3], (TextView) bindings[2],
                (WebView) bindings[4]);
        acceptTermsOfUseButton.setTag(null);
        ((View) bindings[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        acceptClickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        TermsOfUseViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.acceptTerms();
        }
    }

    @Override
    public void setViewModel(TermsOfUseViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 1L;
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
        // Only bit 2, the full rebind, sets the listener; bit 1 from setViewModel is cleared
        // without any work.
        if ((2L & dirtyFlags) != 0L) {
            acceptTermsOfUseButton.setOnClickListener(acceptClickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }
}
