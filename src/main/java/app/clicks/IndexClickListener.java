/*
 * Turns a view click into a callback call that also carries the index fixed at construction, so
 * one callback can serve many views.
 */
package app.clicks;

import android.view.View;

public final class IndexClickListener implements View.OnClickListener {

    public final ItemClickCallback callback;

    public final int index;

    public interface ItemClickCallback {
        void onItemClick(int i, View view);
    }

    public IndexClickListener(ItemClickCallback callback, int i) {
        this.callback = callback;
        this.index = i;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // For example, a listener built with index 3 calls onItemClick(3, view).
        this.callback.onItemClick(this.index, view);
    }
}
