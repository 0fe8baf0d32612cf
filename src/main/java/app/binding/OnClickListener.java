package app.binding;

import android.view.View;

/**
 * The data binding click callback of SchoolsMenuBinding: forwards a click to the binding with the
 * id of the expression that set it.
 */
public final class OnClickListener implements View.OnClickListener {
    final ItemClickHandler handler;
    final int sourceId;

    public OnClickListener(ItemClickHandler handler, int sourceId) {
        this.handler = handler;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        // The id fixed at construction is passed as position, together with the clicked view.
        handler.onItemClick(sourceId, view);
    }

    public interface ItemClickHandler {
        void onItemClick(int position, View view);
    }
}
