/*
 * Routes a view click to one of several screens, choosing the behaviour by the action code given
 * at construction and casting the stored target to the type that code expects. A target of the
 * wrong type for its code fails with ClassCastException on the first click, and a null target
 * fails the not-null check. Codes 0 to 7 each have their own branch, and every other value,
 * negative ones included, falls to the default branch. Each branch acts only on the target's own
 * state or callbacks.
 */
package app.menu.schools;


import android.os.Bundle;
import android.view.View;

import app.imageedit.PhotoSourceDialog;
import app.ui.AppUtilsKt;
import com.branelor.attachments.AttachmentViewerFragment;
import com.branelor.cleelumwa.R;
import com.branelor.image_editor.ImageEditorActivity;
import com.branelor.materials.documents.ui.DocumentsBottomSheetDialog;
import com.branelor.media.forms_v2.details.FormV2DetailsFragment;
import com.branelor.media.news.ui.NewsDetailsDialogFragment;
import com.branelor.media.news.ui.model.NewsUI;
import com.branelor.rooms.message_thread.ui.MessagesThreadAttachmentsFragment;
import com.branelor.rooms.message_thread.ui.sender_box.SenderCenterBox;
import imageeditor.ImageEditorBinding;

import java.util.Collection;

public final class ActionClickListener implements View.OnClickListener {
    public ActionClickListener(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    public final int action;

    public final Object target;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                com.branelor.app.home.combined.ui.CombinedFeedFragment combinedFeedViewModel = (com.branelor.app.home.combined.ui.CombinedFeedFragment)target;
                int i = com.branelor.app.home.combined.ui.CombinedFeedFragment.DEFAULT_STATE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(combinedFeedViewModel, "this$0");
                // Records that the subscribe button was tapped by writing true under this
                // preference key before the prompt is hidden; apply() stores the value
                // asynchronously instead of blocking the click.
                combinedFeedViewModel.getFeedViewModel().getPreferencesManager().preferences.edit().putBoolean("subscribe_to_schools_button_tapped", true).apply();
                combinedFeedViewModel.hideSubscribePrompt();
                SchoolsMenuFragment schoolsMenuFragment = new SchoolsMenuFragment();
                // The menu is shown as a dialog on the parent fragment manager, tagged with the
                // simple name of SchoolsMenuFragment.
                schoolsMenuFragment.show(combinedFeedViewModel.getParentFragmentManager(), kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(SchoolsMenuFragment.class).getSimpleName());
                return;
            }
            case 1: {
                AttachmentViewerFragment attachmentViewerFragment = (AttachmentViewerFragment)target;
                AttachmentViewerFragment.Companion companion = AttachmentViewerFragment.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(attachmentViewerFragment, "this$0");
                // Closing the viewer goes through the hosting activity's back handling, so it
                // behaves like a back press.
                attachmentViewerFragment.requireActivity().onBackPressed();
                return;
            }

            case 2: {
                PhotoSourceDialog photoSourceDialog = (PhotoSourceDialog)target;
                int defaultOption = PhotoSourceDialog.DEFAULT_OPTION;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(photoSourceDialog, "this$0");
                kotlin.jvm.functions.Function1 onSelectedOption = photoSourceDialog.onSelectedOption;
                // The callback is a late-initialized property. When it is unset the branch throws
                // UninitializedPropertyAccessException and the dialog stays open. When it is set
                // it receives GALLERY, and only then is the dialog dismissed.
                if (onSelectedOption != null) {
                    onSelectedOption.invoke(PhotoSourceDialog.PhotoSource.GALLERY);
                    photoSourceDialog.dismiss();
                    return;
                }
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("onSelectedOption");
                throw null;
            }
            case 3: {
                ImageEditorActivity imageEditorActivity = (ImageEditorActivity)target;
                int state = ImageEditorActivity.DEFAULT_STATE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(imageEditorActivity, "this$0");
                // Acts only while the crop overlay is visible: cropping is turned off in the view
                // model, the overlay is hidden and the cropped image is requested asynchronously,
                // so the result arrives later and not here. With no overlay showing, the click
                // does nothing.
                if (((ImageEditorBinding) imageEditorActivity.getBinding()).cropImageView.isShowCropOverlay()) {
                    imageEditorActivity.getViewModel().setCropping(false);
                    ((ImageEditorBinding) imageEditorActivity.getBinding()).cropImageView.setShowCropOverlay(false);
                    ((ImageEditorBinding) imageEditorActivity.getBinding()).cropImageView.getCroppedImageAsync();
                    return;
                }
                return;
            }
            case 4: {
                DocumentsBottomSheetDialog documentsBottomSheetDialog = (DocumentsBottomSheetDialog)target;
                int defaultValue = DocumentsBottomSheetDialog.DEFAULT_VALUE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(documentsBottomSheetDialog, "this$0");
                // Shares the file's URL as text through the app helper, using the dialog's
                // context; requireContext throws if the dialog is not attached.
                AppUtilsKt.shareText(documentsBottomSheetDialog.requireContext(), documentsBottomSheetDialog.getFileArgs().getFile().getUrl());
                return;
            }
            case 5: {
                FormV2DetailsFragment formV2DetailsFragment = (FormV2DetailsFragment)target;
                int state = FormV2DetailsFragment.DEFAULT_STATE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(formV2DetailsFragment, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "it");
                // The keyboard is hidden first, using the clicked view and the activity's
                // currently focused view, before navigation leaves the form.
                AppUtilsKt.hideKeyboard(view, formV2DetailsFragment.requireActivity().getCurrentFocus());
                androidx.navigation.NavController navController = androidx.navigation.fragment.NavHostFragment.findNavController(formV2DetailsFragment);
                String string = formV2DetailsFragment.getResources().getString(R.string.privacy_policy_url);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.string.privacy_policy_url)");
                String string2 = formV2DetailsFragment.getResources().getString(R.string.privacy_policy_title);
                Bundle bundle = new Bundle();
                // The address and heading come from string resources, not from the form, and
                // travel under the url and title keys.
                bundle.putString("url", string);
                bundle.putString("title", string2);
                navController.navigate(R.id.action_formsV2DetailsFragment_to_webViewActivity, bundle, null, null);
                return;
            }
            case 6: {
                NewsDetailsDialogFragment newsDetailsDialogFragment = (NewsDetailsDialogFragment)target;
                int defaultIndex = NewsDetailsDialogFragment.DEFAULT_INDEX;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(newsDetailsDialogFragment, "this$0");
                NewsUI newsUI = newsDetailsDialogFragment.newsArticle;
                // galleryEmpty stays true when the article's gallery list is null or empty, and in
                // that case the click does nothing.
                boolean galleryEmpty = true;
                if (newsUI != null) {
                    Collection<String> gallery_images = newsUI.getGallery_images();
                    if (gallery_images != null && !gallery_images.isEmpty()) {
                        galleryEmpty = false;
                    }
                    if (!galleryEmpty) {
                        NewsUI newsUI2 = newsDetailsDialogFragment.newsArticle;
                        if (newsUI2 != null) {
                            String cover_image = newsUI2.getCover_image();
                            String[] strArr = newsDetailsDialogFragment.imagesToGallery;
                            if (strArr != null) {
                                // Opens the gallery at the cover image's position in
                                // imagesToGallery. For example, with images [a, b, c] and cover b
                                // the index is 1, while a cover that is not in the array gives -1,
                                // which is passed on unchanged.
                                newsDetailsDialogFragment.openGallery(kotlin.collections.ArraysKt.indexOf(strArr, cover_image));
                                return;
                            }
                            // Reached when the images array was never assigned; the Kotlin helper
                            // throws, so the throw null after it never runs.
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("imagesToGallery");
                            throw null;
                        }
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("newsArticle");
                        throw null;
                    }
                    return;
                }
                // A click before newsArticle is assigned throws here instead of being ignored.
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("newsArticle");
                throw null;
            }
            case 7: {
                MessagesThreadAttachmentsFragment messagesThreadAttachmentsFragment = (MessagesThreadAttachmentsFragment)target;
                int i = 0;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(messagesThreadAttachmentsFragment, "this$0");
                androidx.navigation.NavController navController = androidx.navigation.fragment.NavHostFragment.findNavController(messagesThreadAttachmentsFragment);
                // Pops the current destination off this fragment's navigation back stack.
                navController.popBackStack();
                return;
            }
            // Covers every action code not listed above. The listener is optional, so with none
            // set the click is ignored.
            default: {
                SenderCenterBox senderCenterBox = (SenderCenterBox)target;
                int i2 = SenderCenterBox.DEFAULT_STATE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(senderCenterBox, "this$0");
                SenderCenterBox.OnActionListener actionListener = senderCenterBox.actionListener;
                if (actionListener != null) {
                    actionListener.onAction();
                    return;
                }
                return;
            }
        }
    }

}
