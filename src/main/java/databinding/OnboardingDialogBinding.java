package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.branelor.cleelumwa.R;

/**
 * View binding of onboarding_dialog.
 */
public final class OnboardingDialogBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Button gotIt;
    public final TextView message;
    public final TextView title;

    private OnboardingDialogBinding(LinearLayout rootView, Button gotIt, TextView message, TextView title) {
        this.rootView = rootView;
        this.gotIt = gotIt;
        this.message = message;
        this.title = title;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static OnboardingDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and added by hand, so bind() always gets the layout's own root,
        // never the parent.
        View root = inflater.inflate(R.layout.onboarding_dialog, parent, false);
        if (attachToParent) {
            // With attachToParent true, parent must not be null.
            parent.addView(root);
        }
        return bind(root);
    }

    public static OnboardingDialogBinding bind(View rootView) {
        // id always holds the last id looked up, so the exception names the first missing view.
        int id = R.id.got_it;
        Button gotIt = rootView.findViewById(id);
        if (gotIt != null) {
            id = R.id.message;
            TextView message = rootView.findViewById(id);
            if (message != null) {
                id = R.id.title;
                TextView title = rootView.findViewById(id);
                if (title != null) {
                    // The root must be a LinearLayout, or this cast throws ClassCastException.
                    return new OnboardingDialogBinding((LinearLayout) rootView, gotIt, message, title);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
