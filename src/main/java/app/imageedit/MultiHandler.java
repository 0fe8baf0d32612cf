/*
 * Handles toolbar menu clicks for one of two screens, chosen by kind. Kind 0 serves
 * ImageEditorActivity: delete opens a yes/no confirmation, crop shows the crop overlay with
 * guidelines, and rotate turns the image and requests an async crop. Any other kind serves
 * AthleticsFragment, where the calendar item toggles the calendar state in its view model. Both
 * branches return true, marking every click as handled, including ids that match no item.
 */
package app.imageedit;

import android.view.MenuItem;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.MutableLiveData;

import com.branelor.cleelumwa.R;
import com.branelor.image_editor.ImageEditorActivity;
import com.branelor.media.athletics.ui.AthleticsFragment;
import com.theartofdev.edmodo.cropper.CropImageView;


import athletics.AthleticsViewModel;
import imageeditor.ImageEditorBinding;
import app.ui.DialogButtonClickListener;

public final class MultiHandler implements Toolbar.OnMenuItemClickListener {

    /**
     * 0 casts the target to ImageEditorActivity; any other value casts it to AthleticsFragment,
     * and a mismatched target throws ClassCastException.
     */
    public final int kind;
    public final Object target;


    public MultiHandler( Object target , int kind ) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (kind){

            case 0 : {
                ImageEditorActivity imageEditorActivity = (ImageEditorActivity) target;
                int i = ImageEditorActivity.classInit;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(imageEditorActivity, "this$0");
                int itemId = menuItem.getItemId();
                if (itemId == R.id.delete_menu) {
                    MaterialAlertDialogBuilder aVar = new MaterialAlertDialogBuilder(imageEditorActivity);
                    aVar.setTitle(imageEditorActivity.getResources().getString(R.string.delete_image_title));
                    aVar.setMessage(imageEditorActivity.getResources().getString(R.string.delete_image_text));
                    ImageEditorDismissListener imageEditorDismissListener = ImageEditorDismissListener.INSTANCE;
                    aVar.setNegativeButton(R.string.no, imageEditorDismissListener);
                    // The "no" button uses the shared dismiss-only listener. The "yes" button goes
                    // to variant 1 of DialogButtonClickListener, bound to this activity, which
                    // carries out the answer.
                    DialogButtonClickListener confirmListener = new DialogButtonClickListener(imageEditorActivity, 1);
                    aVar.setPositiveButton(R.string.yes, confirmListener);
                    aVar.show();
                } else if (itemId == R.id.crop_menu) {
                    // Acts only while the overlay is hidden, so tapping crop again during cropping
                    // changes nothing. The view model's cropping flag is set before the overlay
                    // and guidelines appear.
                    if (!((ImageEditorBinding) imageEditorActivity.getBinding()).cropImageView
                            .isShowCropOverlay()) {
                        imageEditorActivity.getViewModel().setCropping(true);
                        ((ImageEditorBinding) imageEditorActivity.getBinding()).cropImageView
                                .setShowCropOverlay(true);
                        ((ImageEditorBinding) imageEditorActivity.getBinding()).cropImageView
                                .setGuidelines(CropImageView.Guidelines.ON);
                    }
                } else if (itemId == R.id.rotate_menu) {
                    ((ImageEditorBinding) imageEditorActivity.getBinding()).toolbar
                            .getMenu().findItem(R.id.rotate_menu).setEnabled(false);
                    ((ImageEditorBinding) imageEditorActivity.getBinding()).cropImageView
                            .rotateImage(-90);
                    ((ImageEditorBinding) imageEditorActivity.getBinding()).cropImageView.getCroppedImageAsync();
                }
                return true;
            }
            default : {

                AthleticsFragment athleticsFragment = (AthleticsFragment) target;
                int i = AthleticsFragment.DEFAULT_INDEX;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(athleticsFragment, "this$0");
                // Example: a calendar state of (false, x) becomes (true, true), and (true, x)
                // becomes (false, true). The first flag flips and the second is always set to
                // true. If calendarState has no value yet, mutableCalendarState is set to null.
                if (menuItem.getItemId() == R.id.athletics_menu_calendar) {
                    AthleticsViewModel viewModel = athleticsFragment.getViewModel();
                    androidx.lifecycle.MutableLiveData<kotlin.Pair<Boolean, Boolean>> i0Var = viewModel.mutableCalendarState;
                    kotlin.Pair<Boolean, Boolean> d = viewModel.calendarState.getValue();
                    i0Var.setValue(d == null ? null : new kotlin.Pair<>(!d.getFirst().booleanValue(), Boolean.TRUE));
                }
                return true;
            }
        }
    }
}
