/*
 * Builds a module object by reflection from a fully qualified class name, calling the class's
 * declared no-argument constructor. Every failure is rethrown as an unchecked exception. A missing
 * class becomes IllegalArgumentException, a failed construction goes through
 * throwInstantiationError as RuntimeException, and an object of the wrong type is rejected with
 * RuntimeException.
 */
package glide.module;

import java.lang.reflect.InvocationTargetException;

@Deprecated
public final class GlideModuleLoader {

    public static GlideModule instantiate(String name) {
        Class<?> klass;
        try {
            klass = Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("Unable to find GlideModule implementation", e);
        }

        Object module;
        try {
            module = klass.getDeclaredConstructor().newInstance();
        } catch (InstantiationException e) {
            // throwInstantiationError always throws, so the assignment is never reached
            throwInstantiationError(klass, e);
            module = null;
        } catch (IllegalAccessException e) {
            throwInstantiationError(klass, e);
            module = null;
        } catch (NoSuchMethodException e) {
            throwInstantiationError(klass, e);
            module = null;
        } catch (InvocationTargetException e) {
            throwInstantiationError(klass, e);
            module = null;
        }

        // A class that loads and constructs but does not implement GlideModule is rejected here,
        // not later at the cast.
        if (!(module instanceof GlideModule)) {
            throw new RuntimeException("Expected instanceof GlideModule, but found: " + module);
        }
        return (GlideModule) module;
    }

    /**
     * It is declared void although it never returns, so each catch block above still assigns
     * module to keep it definitely assigned for the type check.
     */
    public static void throwInstantiationError(Class<?> klass, Exception e) {
        throw new RuntimeException("Unable to instantiate GlideModule implementation for " + klass, e);
    }
}
