/*
 * Handles a click for one of several fragments, chosen by the action code given at construction,
 * and casts the stored fragment to the type that code expects. Codes 0 and 3 just dismiss their
 * screen. Code 1 sorts the submission's attachments into files and links and then calls
 * openAttachments. Code 2 opens a web page for the dining statement, and any other code reports a
 * choice from the message options sheet. A fragment of the wrong type for its code fails with
 * ClassCastException when clicked.
 */
package app.menu.schools;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.assessments.submit.ScreenFragment;
import app.menu.MenuLabel;
import app.submit_assignment.support.SubmitAssignmentViewModel;
import attachments.AttachmentItem;
import attachments.AssignmentsScreen;
import attachments.Link;
import com.branelor.app.submit_assignment.SubmitAssignmentFragment;
import com.branelor.attachments.provider.domain.Attachment;
import com.branelor.cleelumwa.R;
import com.branelor.media.dining.ui.DiningFragment;
import messagethread.ui.MessageOptionsSheet;
import messagethread.ui.SheetAction;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class FragmentClickListener implements View.OnClickListener {
    public final int action;
    public final Object fragment;

    public FragmentClickListener(Fragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                SchoolsMenuFragment schoolsMenuFragment = (SchoolsMenuFragment) fragment;
                int i = SchoolsMenuFragment.INITIAL_FLAG;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(schoolsMenuFragment, "this$0");
                schoolsMenuFragment.dismiss();
                return;
            case 1:

                SubmitAssignmentFragment submitAssignmentFragment = (SubmitAssignmentFragment) fragment;
                int i2 = SubmitAssignmentFragment.DEFAULT_STATE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(submitAssignmentFragment, "this$0");
                AssignmentsScreen.Companion companion = AssignmentsScreen.Companion;
                androidx.fragment.app.FragmentManager fragmentManager = submitAssignmentFragment.getParentFragmentManager();
                SubmitAssignmentViewModel viewModel = submitAssignmentFragment.getViewModel();
                // Files are the attachments whose type is anything other than "link". The equals
                // call is made on the literal, so a null type counts as a file, and a null
                // LiveData value becomes an empty list.
                Iterable attachments = (List<AttachmentItem>) viewModel.getAttachments().getValue();
                Iterable fileAttachments;
                if (attachments == null) {
                    fileAttachments = null;
                } else {
                    ArrayList fileList = new ArrayList<>();
                    fileAttachments = fileList;
                    for (Object item : attachments) {
                        if (!"link".equals(((AttachmentItem) item).getType())) {
                            fileList.add(item);
                        }
                    }
                }
                if (fileAttachments == null) {
                    fileAttachments = kotlin.collections.CollectionsKt.emptyList();
                }
                // collectionSizeOrDefault gives the exact size for a collection and 10 for any
                // other iterable, used only as the list's starting capacity.
                int fileCount = kotlin.collections.CollectionsKt.collectionSizeOrDefault(fileAttachments, 10);
                ArrayList fileModels = new ArrayList<>(fileCount);
                for (AttachmentItem attachment : (Iterable<AttachmentItem>) fileAttachments) {
                    Objects.requireNonNull(viewModel);
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(attachment, "attachment");
                    String id = attachment.getId();
                    String fileName = attachment.getFileName();
                    String url = attachment.getUrl();
                    String fileType = attachment.getType();
                    boolean isLocal = attachment.getUri() != null;
                    fileModels.add(new Attachment(id, fileName, url, url, fileType, false));
                }
                ArrayList files = new ArrayList<>(fileModels);
                SubmitAssignmentViewModel viewModel2 = submitAssignmentFragment.getViewModel();
                // The attachment list is read a second time, and this pass keeps only the items
                // whose type equals "link", each turned into a Link holding just its URL.
                Iterable attachments2 = (List<AttachmentItem>) viewModel2.getAttachments().getValue();
                Iterable linkAttachments;
                if (attachments2 == null) {
                    linkAttachments = null;
                } else {
                    ArrayList linkList = new ArrayList<>();
                    for (Object item : attachments2) {
                        if ("link".equals(((AttachmentItem) item).getType())) {
                            linkList.add(item);
                        }
                    }
                    linkAttachments = linkList;
                }
                if (linkAttachments == null) {
                    linkAttachments = kotlin.collections.CollectionsKt.emptyList();
                }
                int linkCount = kotlin.collections.CollectionsKt.collectionSizeOrDefault(linkAttachments, 10);
                ArrayList linkModels = new ArrayList<>(linkCount);
                for (AttachmentItem attachment : (Iterable<AttachmentItem>) linkAttachments) {
                    Objects.requireNonNull(viewModel2);
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(attachment, "attachment");
                    String url = attachment.getUrl();
                    linkModels.add(new Link(url));
                }
                // The 896 bitmask selects the defaults for the trailing parameters, while
                // "assignments" is passed explicitly.
                // The sheet for these files and links, added back to the submission (the fragment's own opener).
                submitAssignmentFragment.openAttachments();
                return;
            case 2:

                DiningFragment diningFragment = (DiningFragment) fragment;
                int i3 = DiningFragment.DEFAULT_STATE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(diningFragment, "this$0");
                androidx.navigation.NavController navController = androidx.navigation.fragment.FragmentKt.findNavController(diningFragment);
                // The statement value may be null. In that case the URL falls back to a fixed
                // address and the title to an empty string, so navigation always gets both
                // arguments.
                MenuLabel label = diningFragment.getViewModel().getStatement().getValue();
                String url = label == null ? null : label.getUrl();
                if (url == null) {
                    url = "https://www.usda.gov/non-discrimination-statement";
                }
                MenuLabel label2 = diningFragment.getViewModel().getStatement().getValue();
                String title = label2 == null ? null : label2.getTitle();
                if (title == null) {
                    title = "";
                }
                // Both values go in as the url and title arguments of the web view navigation
                // graph.
                navController.navigate(R.id.webview_fragment_nav_graph, androidx.core.os.BundleKt.bundleOf(new kotlin.Pair<>("url", url), new kotlin.Pair<>("title", title)), null, null);
                return;
            case 3:

                ScreenFragment screenFragment = (ScreenFragment) fragment;
                int i5 = ScreenFragment.DEFAULT_STATE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(screenFragment, "this$0");
                screenFragment.dismiss();
                return;
            default:
                MessageOptionsSheet messageOptionsSheet = (MessageOptionsSheet) fragment;
                int requestCode = MessageOptionsSheet.REQUEST_CODE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(messageOptionsSheet, "this$0");
                // The callback is late-initialized: when it is unset the click throws and the
                // sheet stays open.
                kotlin.jvm.functions.Function1 onOptionSelected = messageOptionsSheet.getOnOptionSelected();
                if (onOptionSelected != null) {
                    // A translated message reports Dismiss and an untranslated one reports Retry;
                    // the sheet is dismissed only after the callback returns.
                    onOptionSelected.invoke(messageOptionsSheet.isTranslated ? SheetAction.Dismiss.INSTANCE : SheetAction.Retry.INSTANCE);
                    messageOptionsSheet.dismiss();
                    return;
                }
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("onOptionSelected");
                throw null;
        }
    }
}
