/*
 * Adapts a Kotlin one-argument function to a ValueAnimator update listener, passing each update's
 * animator straight to that function.
 */
package app.menu.schools;

import android.animation.ValueAnimator;

public final class AnimatorUpdateForwarder implements ValueAnimator.AnimatorUpdateListener {
    public final kotlin.jvm.functions.Function1 listener;

    public AnimatorUpdateForwarder(kotlin.jvm.functions.Function1 listener) {
        this.listener = listener;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator it) {
        kotlin.jvm.functions.Function1 listener = this.listener;
        int state = com.branelor.app.home.combined.ui.CombinedFeedFragment.DEFAULT_STATE;
        // A null function is not rejected at construction; it fails this not-null check on the
        // first update.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(listener, "$tmp0");
        listener.invoke(it);
    }
}
