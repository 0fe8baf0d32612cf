/*
 * Groups stateless static helpers: styleable attribute id arrays, argument checks,
 * package-fragment lookups, continuation creation and interception, failure wrapping, database
 * work run inline or on a dispatcher, and small float math. The package-fragment helpers all
 * funnel through collectPackageFragments or the provider's own on.f0_2 methods. execute and
 * executeCancellable choose a dispatcher the same way and route every throwable through
 * sneakyThrow, so checked exceptions from the callable leave undeclared. createFailure and
 * throwOnFailure form a pair: one wraps a throwable in om.g_2.a_2, the other unwraps and rethrows
 * it.
 */
package app.utils;

import android.os.CancellationSignal;

import com.branelor.cleelumwa.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import app.proto.da_2;

import on.c1_2;

import op.e1_2;
import op.x0;

import ri.m0_2;
import ri.n0_2;

public class AppHelpers implements ri.l0_2 {

    /**
     * The class has no instance fields, so this one object can serve every caller of a().
     */
    public static final AppHelpers instance = new AppHelpers();
    public static cq.f_2 cachedHolder;

    /**
     * Attribute ids kept in a fixed order; if passed to obtainStyledAttributes, values come back
     * indexed in this order, so reordering entries shifts every index that reads them.
     */
    public static final int[] intentAttrs = {
            android.R.attr.name,
            R.attr.action,
            R.attr.data,
            R.attr.dataPattern,
            R.attr.targetPackage
    };
    public static final int[] navGraphAttrs = {R.attr.navGraph};
    public static final int[] graphAttrs = {R.attr.graph};
    public static final int[] badgeAttrs = {R.attr.badgeType, R.attr.badge_count};
    public static final int[] dialogAttrs = {
            R.attr.cancel_icon,
            R.attr.cancelable,
            R.attr.initial_icon,
            R.attr.success_icon
    };
    public static final int[] expandableAttrs = {
            R.attr.add_links,
            R.attr.animation_duration,
            R.attr.handle_click,
            R.attr.is_expanded,
            R.attr.text_expandable
    };
    public static final int[] tabTextAttrs = {
            R.attr.tabSelectedTextAppearance,
            R.attr.tabUnSelectedTextAppearance
    };
    public static final int[] iconAttrs = {R.attr.circle_shape, R.attr.icon, R.attr.random_visibility};
    public static final int[] elementLayoutAttrs = {R.attr.element_layout, R.attr.element_layout_count};
    public static final int[] progressAttrs = {
            R.attr.progress_background,
            R.attr.show_logo,
            R.attr.text
    };

    /**
     * Fails fast with IllegalArgumentException when condition is false, otherwise returns with no
     * effect.
     */
    public static void checkArgument(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Fills collection in place: an on.f0_2 provider adds its fragments itself through b, any
     * other provider has its a(fqName) result appended with addAll, so existing contents of
     * collection are kept.
     */
    public static final void collectPackageFragments(on.d0_2 provider, mo.c_2 fqName, Collection collection) {
        an.l_2.e(provider, "<this>");
        if (provider instanceof on.f0_2) {
            ((on.f0_2) provider).b(fqName, collection);
        } else {
            collection.addAll(provider.a(fqName));
        }
    }

    /**
     * Three routes: a function of type um.a_2 builds its own continuation through p; otherwise
     * tm.b_2 is used when completion's context is the sm.g_2.u object, and tm.c_2, which also
     * receives that context, for any other context.
     */
    public static final sm.d_2 createCoroutineUnintercepted(zm.p_2 twoArgFunction, Object obj, sm.d_2 completion) {
        sm.d_2 continuation;
        an.l_2.e(twoArgFunction, "<this>");
        an.l_2.e(completion, "completion");
        if (twoArgFunction instanceof um.a_2) {
            continuation = ((um.a_2) twoArgFunction).p(obj, completion);
        } else {
            sm.f_2 context = completion.getContext();
            if (context == sm.g_2.u) {
                continuation = new tm.b_2(completion, twoArgFunction, obj);
            } else {
                continuation = new tm.c_2(completion, context, twoArgFunction, obj);
            }
        }
        return continuation;
    }

    /**
     * Returns the throwable wrapped in om.g_2.a_2 instead of throwing it; throwOnFailure
     * recognises that wrapper and rethrows its u field.
     */
    public static final Object createFailure(Throwable exception) {
        an.l_2.e(exception, "exception");
        return new om.g_2.a_2(exception);
    }

    public static final rp.c_2 createFlow(h1.a0_2 db, boolean inTransaction, String[] loader, Callable result) {
        an.l_2.e(db, "db");
        h1.e_2 flowBlock = new h1.e_2(inTransaction, db, loader, result, null);
        return new rp.i0_2(flowBlock);
    }

    /**
     * Euclidean distance via Math.hypot, e.g. from (0,0) to (3,4) gives 5.
     */
    public static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    public static final Object executeCancellable(h1.a0_2 db, boolean inTransaction, CancellationSignal cancellationSignal, Callable callable, sm.d_2 continuation) {
        try {
            Object result;
            // When db.l() and db.h() both return true the callable runs on the current thread and
            // no dispatcher or job is involved.
            if (db.l() && db.h()) {
                return callable.call();
            }
            // A dispatcher stored in the context's h1.j0_2 element takes priority; only without
            // one is a dispatcher picked from db according to inTransaction.
            h1.j0_2 transactionElement = continuation.getContext().get(h1.j0_2.x);
            sm.e_2 dispatcher = transactionElement != null ? transactionElement.v : null;
            if (dispatcher == null) {
                dispatcher = inTransaction ? c.g_2.m(db) : c.g_2.l(db);
            }
            // The job must be launched before k is called, because k registers an h1.g_2 built
            // from both the cancellation signal and that job.
            op.j_2 cancellableContinuation = new op.j_2(intercepted(continuation), 1);
            cancellableContinuation.x();
            e1_2 job = c.c_2.o(x0.u, dispatcher, 0, new h1.h_2(callable, cancellableContinuation, null), 2, null);
            cancellableContinuation.k(new h1.g_2(cancellationSignal, job));
            result = cancellableContinuation.w();
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static final Object execute(h1.a0_2 db, boolean inTransaction, Callable callable, sm.d_2 continuation) {
        try {
            sm.e_2 dispatcher;
            if (db.l() && db.h()) {
                return callable.call();
            }
            h1.j0_2 transactionElement = continuation.getContext().get(h1.j0_2.x);
            if (transactionElement != null) {
                dispatcher = transactionElement.v;
            } else {
                dispatcher = null;
            }
            // Same dispatcher choice as executeCancellable: the context's transaction dispatcher
            // wins, otherwise db supplies one based on inTransaction.
            if (dispatcher == null) {
                dispatcher = inTransaction ? c.g_2.m(db) : c.g_2.l(db);
            }
            // Runs the callable inside an h1.f_2 block on the chosen dispatcher through c.c_2.E,
            // handing over the caller's continuation.
            return c.c_2.E(dispatcher, new h1.f_2(callable, null), continuation);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Caches the intercepted form in the um.c_2 instance's w_2 field: the first call asks the
     * context's interceptor under key sm.e_2.a_2.u to wrap impl, or uses impl itself when there is
     * none, and later calls return the cached value; a continuation of any other type is returned
     * as is.
     */
    public static final sm.d_2 intercepted(sm.d_2 continuation) {
        an.l_2.e(continuation, "<this>");
        um.c_2 impl = continuation instanceof um.c_2 ? (um.c_2) continuation : null;
        if (impl != null && (continuation = impl.w_2) == null) {
            sm.f_2 context = impl.getContext();
            int keyMarker = sm.e_2.p;
            sm.e_2 interceptor = context.get(sm.e_2.a_2.u);
            continuation = interceptor != null ? interceptor.W(impl) : impl;
            impl.w_2 = continuation;
        }
        return continuation;
    }

    /**
     * on.f0_2 providers answer directly through c; any other provider falls back to building the
     * full fragment list and testing it for emptiness.
     */
    public static final boolean isEmpty(on.d0_2 providerRoot, mo.c_2 fqName) {
        an.l_2.e(providerRoot, "<this>");
        an.l_2.e(fqName, "fqName");
        if (providerRoot instanceof on.f0_2) {
            return ((on.f0_2) providerRoot).c(fqName);
        }
        return getPackageFragments(providerRoot, fqName).isEmpty();
    }

    /**
     * Returns a fresh ArrayList on every call, filled by collectPackageFragments.
     */
    public static final List getPackageFragments(on.d0_2 provider, mo.c_2 fqName) {
        an.l_2.e(provider, "<this>");
        an.l_2.e(fqName, "fqName");
        ArrayList arrayList = new ArrayList();
        collectPackageFragments(provider, fqName, arrayList);
        return arrayList;
    }

    /**
     * Ordinary values pass through silently; only an om.g_2.a_2 wrapper makes it throw, rethrowing
     * the stored exception so checked types escape undeclared.
     */
    public static final void throwOnFailure(Object obj) {
        try {
            if (obj instanceof om.g_2.a_2) {
                throw ((om.g_2.a_2) obj).u;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static final on.r_2 getMappedClass(c1_2 javaClass) {
        on.r_2 result;
        an.l_2.e(javaClass, "<this>");
        // The wn.t_2.d map takes precedence; on.q_2.h is consulted only when the map has no entry,
        // or a null entry, for javaClass.
        on.r_2 mapped = (on.r_2) ((HashMap) wn.t_2.d).get(javaClass);
        if (mapped == null) {
            result = on.q_2.h(javaClass);
        } else {
            result = mapped;
        }
        return result;
    }

    @Override
    public Object a() {
        m0_2 countState = n0_2.b;
        return da_2.v.a().y();
    }

    /**
     * Linear interpolation with fraction unclamped: 0 gives start, 1 gives end, and 1.5 between 0
     * and 10 gives 15.
     */
    public static float lerp(float start, float end, float fraction) {
        return fraction * end + (1.0F - fraction) * start;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates with its own type; the
        // declared return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
