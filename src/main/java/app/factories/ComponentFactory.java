/*
 * Turns a container into a wl.b_2 built from two inputs: the set the container returns for the
 * wl.d_2 class, and a single wl.c_2 created lazily and kept in the static field wl.c_2.b. It also
 * holds two small arithmetic and string helpers.
 */
package app.factories;

import java.util.List;
import java.util.Set;

public final class ComponentFactory implements qk.f_2 {
    public static final ComponentFactory INSTANCE = new ComponentFactory();

    @Override
    public Object b(qk.d_2 container) {
        // The cast throws ClassCastException if the container is not a qk.t_2.
        Set versions = ((qk.t_2) container).e(wl.d_2.class);
        // create the shared registrar once, guarded by its class lock
        wl.c_2 registrar = wl.c_2.b;
        // The unlocked read skips the lock once the field is set. The second read inside the lock
        // stops two threads that both saw null from each creating an instance.
        if (registrar == null) {
            synchronized (wl.c_2.class) {
                registrar = wl.c_2.b;
                if (registrar == null) {
                    registrar = new wl.c_2(0);
                    wl.c_2.b = registrar;
                }
            }
        }
        return new wl.b_2(versions, registrar);
    }

    /**
     * Example: a list whose hashCode is 10, with offset 1 and multiplier 31, gives (10 + 1) * 31 =
     * 341. The int arithmetic wraps silently on overflow.
     */
    public static int hashStep(List list, int offset, int multiplier) {
        return (list.hashCode() + offset) * multiplier;
    }

    /**
     * concat("id=", 42, ", ", "ok") returns a builder holding "id=42, ok", which the caller can
     * keep appending to.
     */
    public static StringBuilder concat(String prefix, long number, String middle, String suffix) {
        return new StringBuilder().append(prefix).append(number).append(middle).append(suffix);
    }
}
