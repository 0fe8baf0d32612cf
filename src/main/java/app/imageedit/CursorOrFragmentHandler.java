/*
 * Adapts one stored target to two callback methods, each of which casts it to a different type.
 * b() treats the target as a NotificationsFragment and asks its view model to refresh. a() treats
 * the target as w and its argument as a Cursor. For each row, it passes the column-0 int,
 * MAX_RETRIES_REACHED and the column-1 string to w's g().
 */
package app.imageedit;

import android.database.Cursor;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.branelor.media.notifications.ui.NotificationsFragment;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.util.Objects;

import nh.w;

public final class CursorOrFragmentHandler implements CropImageView.e_2, SwipeRefreshLayout.h_2, w.b_2 {

    /**
     * Holds either a NotificationsFragment or a w. Whichever callback runs casts it, so invoking
     * the callback that doesn't match the stored object throws ClassCastException.
     */
    public final Object target;


    public CursorOrFragmentHandler( Object target ) {
        this.target = target;
    }

    @Override
    public void b() {

        NotificationsFragment notificationsFragment = (NotificationsFragment) target;
        final int i = NotificationsFragment.defaultIndex;
        an.l_2.e(notificationsFragment, "this$0");
        notificationsFragment.getViewModel().refresh();

    }

    @Override
    public Object a(Object sqLiteDatabase) {

        w service = (w) target;
        Cursor cursor = (Cursor) sqLiteDatabase;
        dh.b_2 ignored =  w.z;
        Objects.requireNonNull(service);
        // An empty cursor makes no calls. The cursor is not closed here, and the method always
        // returns null.
        while (cursor.moveToNext()) {
            int id = cursor.getInt(0);
            String className = cursor.getString(1);
            service.g(id, kh.c_2.a_2.MAX_RETRIES_REACHED, className);
        }
        return null;
    }
}
