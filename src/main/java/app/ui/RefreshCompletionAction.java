package app.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import functions.ZeroArgFunction;

import kotlin.jvm.internal.Intrinsics;

import viewmodel.ViewModelHolder;

import fetch.Fetcher;

import listeners.EventDispatcher;

import listeners.ListenerEvent;

import logging.Logger;

import tasks.Task;

/**
 * The pair of fields means different things for each interface: view plus callback for refresh,
 * two listeners for events, holder plus fetcher for fetch.
 */
public final class RefreshCompletionAction implements SwipeRefreshLayout.OnRefreshListener, Task.Source, EventDispatcher.Listener {
    public final Object first;
    public final Object second;

    public RefreshCompletionAction(Object obj, Object obj2) {
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void onRefresh() {
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) this.first;
        ZeroArgFunction zeroArgFunction = (ZeroArgFunction) this.second;
        Intrinsics.checkNotNullParameter(swipeRefreshLayout, "$view");
        Intrinsics.checkNotNullParameter(zeroArgFunction, "$function");
        // The spinner is cleared before the callback runs, so the callback itself shows any
        // further loading state.
        swipeRefreshLayout.setRefreshing(false);
        zeroArgFunction.invoke();
    }

    @Override
    public final void onEvent(ListenerEvent listenerEvent) {
        EventDispatcher.Listener firstListener = (EventDispatcher.Listener) this.first;
        EventDispatcher.Listener secondListener = (EventDispatcher.Listener) this.second;
        int i = Logger.level;
        // Both listeners get every event, always in this order.
        firstListener.onEvent(listenerEvent);
        secondListener.onEvent(listenerEvent);
    }

    @Override
    public final Object fetch() {
        ViewModelHolder viewModelHolder = (ViewModelHolder) this.first;
        Fetcher fetcher = (Fetcher) this.second;
        return viewModelHolder.loader.load(fetcher);
    }
}
