package app.util.internal

import com.branelor.cleelumwa.R
import app.proto.da_2
import op.a1_2
import op.r0_2
import ri.l0_2
import ri.m0_2
import ri.n0_2
import tp.t_2

/**
 * Utility class that provides methods to convert type names into method descriptors.
 */
public class InternalUtils(): l0_2 {
    public override fun a(): Any? {
        val instance: m0_2 = n0_2.b
        return da_2.v.a().A()
    }

    /**
     * Wraps each [vararg parameter][String] as a constructor descriptor `<init>(...)V` and returns an array.
     */
    public fun b(vararg s: String): Array<String> {
        // For example, b("I", "J") gives ["<init>(I)V", "<init>(J)V"], one entry per argument in
        // the same order.
        return s.map {x -> "<init>(${x})V" }.toTypedArray()
    }

    /**
     * Prefixes each signature with [internalName] and a dot and returns a set.
     */
    public fun c(internalName: String, vararg signatures: String): Set<String> {
        // LinkedHashSet keeps the argument order and drops repeated signatures;
        // c("java/lang/Object", "hashCode()I") gives {"java/lang/Object.hashCode()I"}.
        return signatures.mapTo(LinkedHashSet()) { signature -> "${internalName}.${signature}" }
    }

    /**
     * Builds the signatures of a type in `java/lang/`.
     */
    public fun d(name: String, vararg signatures: String): Set<String> {
        // The type name gets the java/lang/ prefix first, so d("String", "length()I") yields
        // "java/lang/String.length()I".
        val internalName: String = g(name)

        return c(internalName, *signatures)
    }

    /**
     * Builds the signatures of a type in `java/util/`.
     */
    public fun e(name: String, vararg signatures: String): Set<String> {
        // Same as d but with the java/util/ prefix, for example "java/util/List.size()I".
        val internalName: String = h(name)

        return c(internalName, *signatures)
    }

    /**
     * Returns the internal name of a type in `java/util/function/`.
     */
    public fun f(functionalInterface: String): String {
        return "java/util/function/$functionalInterface"
    }

    /**
     * Returns the internal name of a type in java/lang/, using slashes rather than dots as
     * separators.
     */
    public fun g(name: String): String {
        return "java/lang/$name"
    }

    /**
     * Returns the internal name of a type in java/util/, using slashes rather than dots as
     * separators.
     */
    public fun h(name: String): String {
        return "java/util/$name"
    }

    /**
     * Joins an internal name and a member signature with a dot.
     */
    public fun i(internalName: String, name: String): String {
        // Unlike c, this joins a single name and does not remove duplicates.
        return "$internalName.$name"
    }

    public companion object {
        @JvmField
        public val COMPLETING_ALREADY_STATE: t_2 = t_2("COMPLETING_ALREADY")

        @JvmField
        public val COMPLETING_RETRY_STATE: t_2 = t_2("COMPLETING_RETRY")

        @JvmField
        public val COMPLETING_WAITING_CHILDREN_STATE: t_2 = t_2("COMPLETING_WAITING_CHILDREN")

        @JvmField
        public val FALSE_BOXED: r0_2 = r0_2(false)

        @JvmField
        public val NAV_ACTION_ATTRS: IntArray = intArrayOf(16842960, R.attr.destination, R.attr.enterAnim, R.attr.exitAnim,
            R.attr.launchSingleTop, R.attr.popEnterAnim, R.attr.popExitAnim, R.attr.popUpTo, R.attr.popUpToInclusive,
            R.attr.popUpToSaveState, R.attr.restoreState)

        @JvmField
        public val NAV_ARGUMENT_ATTRS: IntArray = intArrayOf(16842755, 16843245, R.attr.argType, R.attr.nullable)

        @JvmField
        public val NAV_DEEP_LINK_ATTRS: IntArray = intArrayOf(16844014, R.attr.action, R.attr.mimeType, R.attr.uri)

        @JvmField
        public val NAV_GRAPH_ATTRS: IntArray = intArrayOf(R.attr.startDestination)

        @JvmField
        public val NAV_ROUTE_ATTRS: IntArray = intArrayOf(16842753, 16842960, R.attr.route)

        @JvmField
        public val SEALED_STATE: t_2 = t_2("SEALED")

        /**
         * SHARED_INSTANCE and DEFAULT_INSTANCE are two separate objects, not aliases of one
         * instance.
         */
        @JvmField
        public val SHARED_INSTANCE: InternalUtils = InternalUtils()

        @JvmField
        public val TOO_LATE_TO_CANCEL_STATE: t_2 = t_2("TOO_LATE_TO_CANCEL")

        @JvmField
        public val TRUE_BOXED: r0_2 = r0_2(true)

        @JvmField
        public val DEFAULT_INSTANCE: InternalUtils = InternalUtils()

        /**
         * Returns the state held by a box, or the given value when it is not a box.
         */
        @JvmStatic
        public fun j(state: Any?): Any? {
            // If state is an a1_2 whose a is null, this returns the box itself, not null.
            return (state as? a1_2)?.a ?: state
        }
    }
}
