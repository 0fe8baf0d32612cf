/*
 * Forwards lifecycle events to a k_2 owner, storing each event's target state in owner.r and, when
 * owner.c_4 is non-null, pushing it to every h_2 in owner.g.
 */
package app.utils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class StateObserver implements LifecycleEventObserver {
    public final k_2 owner;

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        k_2 owner = this.owner;
        an.l_2.e(owner, "this$0");
        an.l_2.e(source, "$noName_0");
        an.l_2.e(event, "event");
        owner.r = event.getTargetState();
        if (owner.c_4 != null) {
            // Each loader receives the new state in x before its e() runs.
            for (h_2 loader : owner.g) {
                loader.x = event.getTargetState();
                loader.e();
            }
        }
    }

    public StateObserver(k_2 owner) {
        this.owner = owner;
    }
}
