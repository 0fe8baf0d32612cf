/*
 * Releases a host screen's content holder on invoke: the host is cast to HostScreen, its
 * contentHolder is released if set, and null is returned.
 */
package app.callbacks;

import functions.ZeroArgFunction;
import holders.ContentHolder;
import screens.HostScreen;

public final class BindingReleaser implements ZeroArgFunction {
    public final Host host;

    public BindingReleaser(Host h, int id) {
        this.host = h;
    }

    @Override
    public Object invoke() {
        ContentHolder wIn = ((HostScreen) host).contentHolder;
        if (wIn != null) {
            wIn.release();
        }
        return null;
    }

    public interface Host {
    }
}
