/*
 * On a swipe-to-refresh gesture, hides the layout's refresh spinner and then runs the stored
 * function, so the spinner is gone even if the function throws. first must be the
 * SwipeRefreshLayout and second the function, or the casts fail.
 */
package app.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

public final class RefreshCompletionAction implements SwipeRefreshLayout.OnRefreshListener {
    public final Object first;
    public final Object second;

    public RefreshCompletionAction(Object obj, Object obj2) {
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void onRefresh() {
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) this.first;
        Function0 zeroArgFunction = (Function0) this.second;
        Intrinsics.checkNotNullParameter(swipeRefreshLayout, "$view");
        Intrinsics.checkNotNullParameter(zeroArgFunction, "$function");
        swipeRefreshLayout.setRefreshing(false);
        zeroArgFunction.invoke();
    }
}
