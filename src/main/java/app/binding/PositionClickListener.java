/*
 * Binds a fixed position to a click handler, so each click on the view calls onItemClick with the
 * position captured at construction and the clicked view.
 */
package app.binding;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {

    public interface ItemClickHandler {

        void onItemClick(int position, View view);
    }

    public final int position;
    public final ItemClickHandler handler;

    public PositionClickListener(ItemClickHandler itemClickHandler, int position) {
        this.handler = itemClickHandler;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        this.handler.onItemClick(this.position, view);
    }
}
