/*
 * Holds the settings screen's views from the settings_fragment layout and the SettingsViewModel
 * that the layout may bind. The views are the toolbar, paired texts for language, default
 * organization, my organizations and push groups, and the sign-out button. SettingsBindingImpl
 * fills the fields from the inflated view tree.
 */
package settingsbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import settings.SettingsViewModel;

public abstract class SettingsBinding extends ViewDataBinding {
    public final MaterialToolbar toolbar;
    public final TextView defaultLanguage;
    public final TextView languageText;
    public final TextView defaultOrganization;
    public final TextView organizationText;
    public final TextView myOrganizations;
    public final TextView schoolCountText;
    public final TextView pushGroups;
    public final TextView groupCount;
    public final MaterialButton signOut;
    /**
     * Null until setViewModel runs; getViewModel returns the model last set.
     */
    protected SettingsViewModel mViewModel;

    /**
     * The views arrive already found, in the order of the fields, and are only stored. A swapped
     * argument would put one view in another's field.
     */
    public SettingsBinding(Object obj, View view, int i, MaterialToolbar toolbar, TextView defaultLanguage, TextView languageText, TextView defaultOrganization, TextView organizationText, TextView myOrganizations, TextView schoolCountText, TextView pushGroups, TextView groupCount, MaterialButton signOut) {
        super(obj, view, i);
        this.toolbar = toolbar;
        this.defaultLanguage = defaultLanguage;
        this.languageText = languageText;
        this.defaultOrganization = defaultOrganization;
        this.organizationText = organizationText;
        this.myOrganizations = myOrganizations;
        this.schoolCountText = schoolCountText;
        this.pushGroups = pushGroups;
        this.groupCount = groupCount;
        this.signOut = signOut;
    }

    public SettingsViewModel getViewModel() {
        return this.mViewModel;
    }

    public abstract void setViewModel(SettingsViewModel viewModel);

    /**
     * A null DataBindingComponent means the default component is used. With attachToRoot false,
     * the view tree is returned without being attached.
     */
    public static SettingsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, com.branelor.cleelumwa.R.layout.settings_fragment, root, attachToRoot, null);
    }
}
