/*
 * Adapter that passes analytics events unchanged to an EventSink. When the sink throws
 * RemoteException, it logs a warning through the service's runtime logger instead of letting the
 * exception propagate.
 */
package app.crashreporting;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import app.proto.EventSink;

public final class EventForwarder implements AnalyticsListener {

    public final EventSink delegate;
    public final AppMeasurementDynamiteService service;

    @Override
    public final void onEvent(String origin, String name, Bundle params, long timestamp) {
        try {
            this.delegate.handleEvent(origin, name, params, timestamp);
        } catch (RemoteException e) {
            AnalyticsRuntime runtime = service.a;
            // With no runtime on the service, the exception is swallowed without being logged.
            if (runtime != null) {
                runtime.getLogger().warningLog.log("Event listener threw exception", e);
            }
        }

    }

    public EventForwarder(AppMeasurementDynamiteService service, EventSink function) {
        this.service = service;
        this.delegate = function;
    }
}
