package app.imageedit;

import android.database.sqlite.SQLiteDatabase;
import android.view.MenuItem;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.MutableLiveData;

import com.branelor.cleelumwa.R;
import com.branelor.image_editor.ImageEditorActivity;
import com.branelor.media.athletics.ui.AthleticsFragment;
import com.google.firebase.messaging.FirebaseMessaging;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.util.Objects;

import athletics.AthleticsViewModel;
import imageeditor.ImageEditorBinding;
import app.ui.DialogButtonClickListener;
import nh.w;
import ul.l0_2;

/**
 * One handler class serves several interfaces; for menu clicks, kind 0 handles the image editor
 * toolbar and any other value the athletics menu.
 */
public final class MultiHandler implements Toolbar.OnMenuItemClickListener, w.b_2, vi.e_2 {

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
                    // Delete asks for confirmation first; No only closes the dialog, and Yes hands
                    // over to the listener built with id 1.
                    MaterialAlertDialogBuilder aVar = new MaterialAlertDialogBuilder(imageEditorActivity);
                    aVar.setTitle(imageEditorActivity.getResources().getString(R.string.delete_image_title));
                    aVar.setMessage(imageEditorActivity.getResources().getString(R.string.delete_image_text));
                    ImageEditorDismissListener imageEditorDismissListener = ImageEditorDismissListener.INSTANCE;
                    aVar.setNegativeButton(R.string.no, imageEditorDismissListener);
                    DialogButtonClickListener confirmListener = new DialogButtonClickListener(imageEditorActivity, 1);
                    aVar.setPositiveButton(R.string.yes, confirmListener);
                    aVar.show();
                } else if (itemId == R.id.crop_menu) {
                    // Crop mode is entered only when the overlay is not already showing, so
                    // repeated taps change nothing.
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
                // Always true, so the menu click counts as handled even for unknown items.
                return true;
            }
            default : {

                AthleticsFragment athleticsFragment = (AthleticsFragment) target;
                int i = AthleticsFragment.DEFAULT_INDEX;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(athleticsFragment, "this$0");
                if (menuItem.getItemId() == R.id.athletics_menu_calendar) {
                    AthleticsViewModel viewModel = athleticsFragment.getViewModel();
                    androidx.lifecycle.MutableLiveData<kotlin.Pair<Boolean, Boolean>> i0Var = viewModel.mutableCalendarState;
                    kotlin.Pair<Boolean, Boolean> d = viewModel.calendarState.getValue();
                    // Flips the first flag and sets the second to true; when the state is null the
                    // new value is null too.
                    i0Var.setValue(d == null ? null : new kotlin.Pair<>(!d.getFirst().booleanValue(), Boolean.TRUE));
                }
                return true;
            }
        }
    }

    @Override
    public Object a(Object sqLiteDatabase) {

        w service = (w) target;
        SQLiteDatabase db = (SQLiteDatabase) sqLiteDatabase;
        dh.b_2 bVar =  w.z;
        Objects.requireNonNull(service);

        // Both statements run on the database passed in; dropped-event rows are cleared and the
        // upload time is set to the service clock's now.
        db.compileStatement("DELETE FROM log_event_dropped").execute();
        final long now = service.v.a();
        // now is a long from the clock, so joining it into the SQL text yields only digits.
        db.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms="+now).execute();
        return null;
    }

    @Override
    public void d(Object connectionResult) {
        FirebaseMessaging this$0 = (FirebaseMessaging) target;
        l0_2 l0Var = (l0_2) connectionResult;
        // The flag is read under the object's own lock, and start is called with 0 delay only when
        // it is not already set.
        if (this$0.g.b() && l0Var.h.a() != null) {
            boolean g;
            synchronized (l0Var) {
                g = l0Var.g;
            }
            if (!g) {
                l0Var.g(0L);
            }
        }
    }
}
