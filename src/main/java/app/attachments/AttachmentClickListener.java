/*
 * Opens an attachment viewer when a view is clicked, using a holder, an attachment list and a
 * position captured at construction. On click it finds the navigation controller from the holder's
 * binding root and hands that controller, the list and the position to the viewer's companion open
 * method.
 */
package app.attachments;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import androidx.navigation.Navigation;

import com.branelor.attachments.AttachmentViewerFragment;

import java.util.List;

public final class AttachmentClickListener implements View.OnClickListener {
    public final AttachmentViewHolder fragment;
    public final List attachments;
    public final int position;

    public AttachmentClickListener(AttachmentViewHolder fragmentAttachmentsAdapter, List list, int i) {
        this.fragment = fragmentAttachmentsAdapter;
        this.attachments = list;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AttachmentViewHolder this$0 = this.fragment;
        List list2 = this.attachments;
        int nPosition = this.position;
        // Both checks throw if the holder or the list is null; the position is passed on with no
        // range check.
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(list2, "$attachments");
        AttachmentViewerFragment.Companion aVar = AttachmentViewerFragment.Companion;
        View root = this$0.getBinding().getRoot();
        // findNavController walks up from this root and throws IllegalStateException if no
        // navigation controller is found above it.
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        aVar.open(Navigation.findNavController(root), list2, nPosition);
    }
}
