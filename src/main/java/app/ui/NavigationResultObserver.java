/*
 * Delivers a navigation result once. When the observed value changes, it passes the value to the
 * observer function. It then removes the key from the current back stack entry's saved state so
 * the same result is not delivered again. The fragment and key are captured at construction, and a
 * null value fails the non-null check before the observer runs.
 */
package app.ui;

import androidx.fragment.app.Fragment;

import androidx.lifecycle.Observer;

import androidx.lifecycle.SavedStateHandle;

import androidx.navigation.NavBackStackEntry;
import androidx.navigation.fragment.NavHostFragment;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class NavigationResultObserver implements Observer {
    public final Function1 observer;
    public final Fragment this_observeNavigationResult;
    public final String key;

    public NavigationResultObserver(Function1 oneArgFunction, Fragment fragment, String str) {
        this.observer = oneArgFunction;
        this.this_observeNavigationResult = fragment;
        this.key = str;
    }

    @Override
    public final void onChanged(Object obj) {
        Function1 oneArgFunction = this.observer;
        Fragment fragment = this.this_observeNavigationResult;
        String str = this.key;
        Intrinsics.checkNotNullParameter(oneArgFunction, "$observer");
        Intrinsics.checkNotNullParameter(fragment, "$this_observeNavigationResult");
        Intrinsics.checkNotNullParameter(str, "$key");
        Intrinsics.checkNotNullExpressionValue(obj, "it");
        // The observer runs before the key is removed, so if it throws, the result stays in the
        // saved state.
        oneArgFunction.invoke(obj);
        // The current entry is looked up at delivery time, not at construction; with no current
        // entry, the key is left in place.
        NavBackStackEntry entry = NavHostFragment.findNavController(fragment).getCurrentBackStackEntry();
        if (entry != null) {
            SavedStateHandle savedStateHandle = entry.getSavedStateHandle();
            if (savedStateHandle != null) {
                // Drop the consumed result and detach its live data from the handle, so it does not
                // write back into this handle.
                savedStateHandle.remove(str);
            }
        }
    }
}
