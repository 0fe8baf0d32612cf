/*
 * Routes activity-result and search-close callbacks to one of several screens, chosen by the
 * stored target and kind. With kind 0, onActivityResult handles a camera or picker result for
 * ImageEditorActivity. It resolves the image Uri and probes read access, requesting storage
 * permission when the probe fails. Otherwise it copies the image into a new local file, loads the
 * crop view and passes the file path to addImagePath. Any other kind writes a chosen attachment
 * for MessagesThreadAttachmentsFragment, and onClose restores FilterDialogFragment's header.
 */
package app.imageedit;

import android.app.Activity;
import android.view.View;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.system.ErrnoException;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.FileProvider;

import com.branelor.image_editor.ImageEditorActivity;
import com.branelor.rooms.message_thread.ui.MessagesThreadAttachmentsFragment;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import filter.FilterDialogFragment;
import filterbinding.FilterDialogBinding;
import imageeditor.ImageEditorBinding;
import messagethread.ui.AttachmentsDownloadListener;

public final class MultiCallback implements androidx.activity.result.ActivityResultCallback, SearchView.OnCloseListener {
    /**
     * Selects the onActivityResult branch: 0 means the target is an ImageEditorActivity, and any
     * other value means a MessagesThreadAttachmentsFragment. onClose ignores kind and always casts
     * the target to FilterDialogFragment.
     */
    public final int kind;
    /**
     * Cast on every callback to the type the branch expects, so a target that doesn't match kind
     * fails with ClassCastException.
     */
    public final Object target;


    public MultiCallback( Object target, int kind ) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onActivityResult(Object result) {
        try {
            switch (kind){

                case 0 : {
                    ImageEditorActivity imageEditorActivity = (ImageEditorActivity) target;
                    androidx.activity.result.ActivityResult activityResult = (androidx.activity.result.ActivityResult) result;
                    int i = ImageEditorActivity.classInit;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(imageEditorActivity, "this$0");
                    int i2 = activityResult.getResultCode();
                    // A cancel with no saved edits closes the editor, and any other code is
                    // ignored.
                    if (i2 != Activity.RESULT_OK) {
                        if (i2 == Activity.RESULT_CANCELED) {
                            // An unset images LiveData counts as an empty list. A cancel before
                            // any image was added closes the editor with result 0; once images
                            // exist, the editor stays open on them.
                            ArrayList<ImageEdit> d = imageEditorActivity.getViewModel().images.getValue();
                            if (d == null) {
                                d = new ArrayList<>();
                            }
                            if (d.isEmpty()) {
                                imageEditorActivity.setResult(0, new Intent());
                                imageEditorActivity.finish();
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    Intent intent = activityResult.getData();
                    kotlin.Unit unit;
                    // A null result Intent leaves unit null, which skips this whole block and
                    // sends control to the fallback below that loads photoFile straight into the
                    // crop view.
                    if (intent == null) {
                        unit = null;
                    } else {
                        // no data, or an explicit capture action, means the camera wrote into photoFile
                        boolean captured = true;
                        if (intent.getData() != null) {
                            String action = intent.getAction();
                            // Example: a gallery pick returns a content Uri with a null or
                            // different action, so captured becomes false and that Uri is used. An
                            // Intent whose action is IMAGE_CAPTURE keeps captured true even when
                            // it also carries a Uri.
                            if (action == null || !kotlin.jvm.internal.Intrinsics.areEqual(action, "android.media.action.IMAGE_CAPTURE")) {
                                captured = false;
                            }
                        }
                        Uri imageUri;
                        if (captured) {
                            // The camera file's Uri comes from FileProvider using the activity's
                            // authority. photoFile must already be assigned, or the lateinit check
                            // throws UninitializedPropertyAccessException.
                            String authority = (String) imageEditorActivity.authority.getValue();
                            File capturedFile = imageEditorActivity.photoFile;
                            if (capturedFile == null) {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("photoFile");
                                throw null;
                            }
                            imageUri = FileProvider.getUriForFile(imageEditorActivity, authority, capturedFile);
                        } else {
                            imageUri = intent.getData();
                        }
                        // Opening and at once closing a stream probes whether the Uri is readable.
                        // Only a FileNotFoundException caused by an ErrnoException marks
                        // permission as needed; success or any other failure leaves it false.
                        boolean permissionNeeded = false;
                        try {
                            ContentResolver contentResolver = imageEditorActivity.getContentResolver();
                            kotlin.jvm.internal.Intrinsics.checkNotNull(imageUri);
                            InputStream openInputStream = contentResolver.openInputStream(imageUri);
                            if (openInputStream != null) {
                                openInputStream.close();
                            }
                            permissionNeeded = false;
                        } catch (FileNotFoundException e) {
                            Throwable cause = e.getCause();
                            if (cause instanceof ErrnoException) {
                                permissionNeeded = true;
                            }
                        } catch (Exception unused) {
                            permissionNeeded = false;
                        }
                        // checkSelfPermission returns 0 for PERMISSION_GRANTED, so the request is
                        // made only when storage access is missing and the probe hit an errno
                        // failure. The Uri is parked in pendingImageUri, and request code 0
                        // identifies this request in the permission result. If the probe failed
                        // but the permission is already granted, neither the request nor the copy
                        // below runs.
                        if (imageEditorActivity.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != 0 && permissionNeeded) {
                            if (imageUri != null) {
                                imageEditorActivity.pendingImageUri = imageUri;
                            }
                            imageEditorActivity.requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 0);
                        }
                        // Copies the source into a new file named "photo", then the current
                        // milliseconds, then ".jpg". The copy runs in 4096-byte chunks until read
                        // returns -1; for example, a 10000-byte image is read as 4096, 4096 and
                        // 1808 bytes. photoFile then points at the copy, so the path check at the
                        // end sees the local file.
                        if (!permissionNeeded) {
                            if (imageUri != null) {
                                ParcelFileDescriptor openFileDescriptor = imageEditorActivity.getContentResolver().openFileDescriptor(imageUri, "r");
                                FileInputStream fileInputStream = new FileInputStream(openFileDescriptor == null ? null : openFileDescriptor.getFileDescriptor());
                                StringBuilder sb = new StringBuilder();
                                sb.append("photo");
                                sb.append(System.currentTimeMillis());
                                sb.append(".jpg");
                                File copiedFile = imageEditorActivity.createFile(sb.toString());
                                FileOutputStream fileOutputStream = new FileOutputStream(copiedFile.getAbsolutePath());
                                byte[] bArr = new byte[4096];
                                while (true) {
                                    int read = fileInputStream.read(bArr);
                                    if (read == -1) {
                                        break;
                                    }
                                    fileOutputStream.write(bArr, 0, read);
                                }
                                fileOutputStream.close();
                                fileInputStream.close();
                                imageEditorActivity.photoFile = copiedFile;
                            }
                            ((ImageEditorBinding) imageEditorActivity.getBinding()).cropImageView.setImageUriAsync(imageUri);
                        }
                        unit = kotlin.Unit.INSTANCE;
                    }
                    // Reached only when the result Intent was null. The crop view then loads
                    // photoFile as a file Uri, and an unassigned photoFile throws before anything
                    // is shown.
                    if (unit == null) {
                        File file = imageEditorActivity.photoFile;
                        String str = "photoFile";
                        if (file == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(str);
                            throw null;
                        }
                        file.getAbsolutePath();
                        CropImageView cropImageView = ((ImageEditorBinding) imageEditorActivity.getBinding()).cropImageView;
                        File file2 = imageEditorActivity.photoFile;
                        if (file2 != null) {
                            cropImageView.setImageUriAsync(Uri.fromFile(file2));
                        } else {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(str);
                            throw null;
                        }
                    }
                    // Runs after every RESULT_OK path. Only an existing, non-empty photoFile has
                    // its absolute path passed to addImagePath, so a zero-length file adds
                    // nothing.
                    File photoFile = imageEditorActivity.photoFile;
                    String absolutePath2;
                    if (photoFile == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("photoFile");
                        throw null;
                    }
                    if (photoFile.exists()) {
                        photoFile = imageEditorActivity.photoFile;
                        if (photoFile == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("photoFile");
                            throw null;
                        }
                        if (photoFile.length() > 0) {
                            photoFile = imageEditorActivity.photoFile;
                            if (photoFile == null) {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("photoFile");
                                throw null;
                            }
                            absolutePath2 = photoFile.getAbsolutePath();
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(absolutePath2, "photoFile.absolutePath");
                            imageEditorActivity.addImagePath(absolutePath2);
                        }
                    }
                    return;
                }
                default : {
                    // Any kind other than 0 lands here.
                    MessagesThreadAttachmentsFragment attachmentsFragment = (MessagesThreadAttachmentsFragment) target;
                    androidx.activity.result.ActivityResult result1 = (androidx.activity.result.ActivityResult) result;
                    int i = MessagesThreadAttachmentsFragment.classInit;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(attachmentsFragment, "this$0");
                    Uri uri = null;
                    // A null result or any code other than RESULT_OK reports a failed download for
                    // selectedFileName to the adapter. An OK result whose Intent or Uri is null
                    // returns without downloading or reporting anything.
                    boolean resultOk = result1 != null && result1.getResultCode() == Activity.RESULT_OK;
                    if (resultOk) {
                        Intent data = result1.getData();
                        if (data != null) {
                            uri = data.getData();
                        }
                        if (uri != null) {
                            // The chosen Uri is opened for writing with mode "w". The descriptor
                            // goes to selectionTracker.download along with selectedFileName and an
                            // AttachmentsDownloadListener bound to this fragment.
                            attachmentsFragment.selectionTracker
                                    .download(attachmentsFragment.selectedFileName,
                                            attachmentsFragment.requireContext().getContentResolver()
                                                    .openFileDescriptor(uri, "w"),
                                            new AttachmentsDownloadListener(attachmentsFragment));
                        }
                        return;
                    }
                    attachmentsFragment.attachmentsAdapter.onDownloadFailed(attachmentsFragment.selectedFileName);
                    return;
                }

            }
        } catch (Throwable e) {
            // Lets checked I/O exceptions pass through onActivityResult(), which declares none, without being
            // wrapped.
            throw sneakyThrow(e);
        }
    }

    @Override
    public boolean onClose() {
        // Returning false tells SearchView the close is not consumed, so its default close
        // behaviour still runs after the header is shown and the results hidden. An unassigned
        // binding throws UninitializedPropertyAccessException before any view changes.
        FilterDialogFragment filterDialogFragment = ((FilterDialogFragment) this.target);
        FilterDialogFragment.Companion companion = FilterDialogFragment.Companion;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(filterDialogFragment, "this$0");
        FilterDialogBinding binding = filterDialogFragment.binding;
        if (binding == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.headerView.setVisibility(View.VISIBLE);
        FilterDialogBinding binding2 = filterDialogFragment.binding;
        if (binding2 == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding2.resultsView.setVisibility(View.GONE);
        return false;
    }

    // rethrows checked exceptions from the stream calls unchanged
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original Throwable is thrown unchanged.
        // The RuntimeException return type only lets callers write throw sneakyThrow(e); no value
        // is ever returned.
        throw (T) thrown;
    }
}
