/*
 * Static helpers for three kinds of work: building lists that reuse a shared empty list or a
 * singleton list, mapping between KClass, Java class and primitive or wrapper types, and recording
 * name lookups in a LookupTracker. It also caches one coroutine scope per ViewModel and reads and
 * writes typed Bundle values. The helpers keep no mutable state of their own. isTypeParameter and
 * isNullableTypeParameter call each other, so each answer can depend on the other check. The
 * INSTANCE singleton also serves as a ValueProvider that reads its value from ProtoConfig.
 */
package app.util;

import android.os.Bundle;

import androidx.lifecycle.CloseableCoroutineScope;
import androidx.lifecycle.ViewModel;

import builtins.BuiltInNames;

import collections.ArrayAsCollection;
import collections.ArraysKt;
import collections.EmptyList;

import context.CoroutineContext;

import coroutines.CompletableJob;
import coroutines.CoroutineDispatcher;
import coroutines.CoroutineScope;
import coroutines.Dispatchers;
import coroutines.Job;
import coroutines.MainCoroutineDispatcher;

import descriptors.ClassDescriptor;
import descriptors.ClassifierDescriptor;
import descriptors.PackageDescriptor;
import descriptors.TypeParameterDescriptor;

import fqnames.FqNames;

import intrinsics.ClassReference;
import intrinsics.Intrinsics;
import intrinsics.Reflection;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lookup.LookupContext;
import lookup.LookupLocation;
import lookup.LookupPosition;
import lookup.LookupTracker;
import lookup.ScopeKind;

import names.Name;

import proto.ProtoConfig;

import reflect.KClass;

import resolve.DescriptorSupport;
import resolve.DescriptorUtils;

import runtime.MainDispatcher;
import runtime.Symbol;

import types.KotlinType;

import typeutil.TypeUtils;

import values.ThreadContext;
import values.ThreadContexts;
import values.ValueProvider;

public class InternalUtils implements ValueProvider {

    public static final InternalUtils INSTANCE = new InternalUtils();
    /**
     * Each token is created once, when the class loads, so every user shares one Symbol instance
     * per token name.
     */
    public static final Symbol resumeToken = new Symbol("RESUME_TOKEN");
    public static final Symbol nullToken = new Symbol("NULL");
    public static final Symbol uninitializedToken = new Symbol("UNINITIALIZED");

    public InternalUtils() {
    }

    @Override
    public Object createDefaultValue() {
        ThreadContext threadContext = ThreadContexts.DEFAULT;
        // The value is read from the current ProtoConfig config on every call, so later config
        // changes show up without any caching here.
        return ProtoConfig.INSTANCE.getConfig().getConfigValue();
    }

    /**
     * Size 0 returns the shared EmptyList, size 1 returns a new immutable singleton holding the
     * same element, and larger lists come back as the same object. For example, [x] becomes an
     * unmodifiable [x], while [x, y] is returned exactly as passed.
     */
    public static final List collapseSingletonList(final List list) {
        final int size = list.size();
        List listOfResult = list;
        if (size != 0) {
            if (size == 1) {
                listOfResult = listOf(list.get(0));
            }
        } else {
            listOfResult = EmptyList.INSTANCE;
        }
        return listOfResult;
    }

    /**
     * Returns false unless the type's constructor is declared by a TypeParameterDescriptor. For a
     * type parameter T, the result is whatever isNullableTypeParameter decides for T's upper bound
     * from TypeUtils.getUpperBound.
     */
    public static final boolean isTypeParameter(final KotlinType kotlinType) {
        final ClassifierDescriptor declarationDescriptor = kotlinType.getConstructor().getDeclarationDescriptor();
        TypeParameterDescriptor typeParameterDescriptor;
        if (declarationDescriptor instanceof TypeParameterDescriptor) {
            typeParameterDescriptor = (TypeParameterDescriptor) declarationDescriptor;
        } else {
            typeParameterDescriptor = null;
        }
        if (typeParameterDescriptor == null) {
            return false;
        }
        return isNullableTypeParameter(TypeUtils.getUpperBound(typeParameterDescriptor));
    }

    public static final ArrayList arrayListOf(final Object... elements) {
        // With no elements this returns a fresh empty ArrayList. Otherwise the varargs array is
        // wrapped in ArrayAsCollection and handed to the ArrayList collection constructor.
        return (elements.length == 0) ? new ArrayList<>() : new ArrayList<>(new ArrayAsCollection(elements, true));
    }

    /**
     * A non-null reference is returned as-is, and the template is not inspected. For null, the
     * template must contain exactly one %s; indexOf equal to lastIndexOf proves that only one
     * exists. The %s is replaced by classArg's canonical name: "%s is required" with String.class
     * throws NullPointerException("java.lang.String is required"). A template with no %s or with
     * several throws IllegalArgumentException instead. classArg is cast to Class, so it must be
     * one.
     */
    public static Object checkNotNull(Object reference, String errorMessageTemplate, Object classArg) {
        if (reference == null) {
            if (!errorMessageTemplate.contains("%s")) {
                throw new IllegalArgumentException("errorMessageTemplate has no format specifiers");
            }
            if (errorMessageTemplate.indexOf("%s") == errorMessageTemplate.lastIndexOf("%s")) {
                String canonicalName = ((Class) classArg).getCanonicalName();
                throw new NullPointerException(errorMessageTemplate.replace("%s", canonicalName));
            }
            throw new IllegalArgumentException("errorMessageTemplate has more than one format specifier");
        }
        return reference;
    }

    /**
     * Collections.singletonList gives an immutable one-element list and also accepts a null
     * element.
     */
    public static final List listOf(Object element) {
        final List singletonList = Collections.singletonList(element);
        Intrinsics.checkNotNullExpressionValue(singletonList, "singletonList(element)");
        return singletonList;
    }

    /**
     * The first branch is true when the declaration descriptor exists, DescriptorSupport.isSpecial
     * accepts it, and its fq name differs from BuiltInNames.TARGET. That branch casts the
     * descriptor to ClassDescriptor, so special descriptors reaching it must be class descriptors.
     * When the branch is false, the answer falls back to isTypeParameter on the same type.
     */
    public static final boolean isNullableTypeParameter(final KotlinType kotlinType) {
        final ClassifierDescriptor declarationDescriptor = kotlinType.getConstructor().getDeclarationDescriptor();
        return (declarationDescriptor != null && DescriptorSupport.isSpecial(declarationDescriptor)
                && !Intrinsics.areEqual(FqNames.fqNameOf((ClassDescriptor) declarationDescriptor), BuiltInNames.TARGET))
                || isTypeParameter(kotlinType);
    }

    /**
     * Declared void but always throws ArithmeticException, so control never returns to the caller.
     */
    public static final void throwCountOverflow() {
        throw new ArithmeticException("Count overflow has happened.");
    }

    /**
     * Same as throwCountOverflow, but with an index-specific message.
     */
    public static final void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }

    /**
     * Both names are converted to strings before the tracker checks run. The record is keyed by
     * the package fq name with ScopeKind.PACKAGE.
     */
    public static final void recordPackageUsage(final LookupTracker lookupTracker, final LookupContext lookupContext, final PackageDescriptor packageDescriptor, final Name name) {
        Intrinsics.checkNotNullParameter(lookupTracker, "<this>");
        Intrinsics.checkNotNullParameter(packageDescriptor, "scopeOwner");
        final String packageName = packageDescriptor.getFqName().asString();
        Intrinsics.checkNotNullExpressionValue(packageName, "scopeOwner.fqName.asString()");
        final String name2 = name.asString();
        Intrinsics.checkNotNullExpressionValue(name2, "name.asString()");
        // DO_NOTHING is compared by identity, so only that exact companion instance skips
        // recording.
        if (lookupTracker != LookupTracker.Companion.DO_NOTHING) {
            final LookupLocation location = lookupContext.getLocation();
            // With no location there is no file path to report, so nothing is recorded.
            if (location != null) {
                // A disabled tracker still receives the record, but with NO_POSITION in place of
                // the real position.
                final LookupPosition position = lookupTracker.isEnabled() ? location.getPosition() : LookupPosition.NO_POSITION;
                lookupTracker.record(location.getFilePath(), position, packageName, ScopeKind.PACKAGE, name2);
            }
        }
    }

    public static final List mutableListOf(final Object... elements) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        // Same construction as arrayListOf, but it first null-checks the varargs array itself.
        return (elements.length == 0) ? new ArrayList<>() : new ArrayList<>(new ArrayAsCollection(elements, true));
    }

    public static final int lastIndex(final List list) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        // An empty list gives -1; [a, b, c] gives 2.
        return list.size() - 1;
    }

    public static final CoroutineScope getViewModelScope(final ViewModel viewModel) {
        Intrinsics.checkNotNullParameter(viewModel, "<this>");
        // The scope is cached under a fixed tag key, so repeated calls on one ViewModel return the
        // same scope once it exists.
        final CoroutineScope value = (CoroutineScope) viewModel.getTag("androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY");
        if (value != null) {
            return value;
        }
        final CompletableJob job = Jobs.supervisorJob(null, 1);
        final CoroutineDispatcher defaultDispatcher = Dispatchers.DEFAULT;
        final MainCoroutineDispatcher mainDispatcher = MainDispatcher.dispatcher.getImmediate();
        // The new scope's context is the job plus the immediate main dispatcher. Coroutines
        // launched in it therefore start on the main dispatcher.
        final CoroutineContext coroutineContext = CoroutineContext.Element.DefaultImpls.plus((Job) job, mainDispatcher);
        // setTagIfAbsent keeps a value that another call stored first and returns it. Two racing
        // first calls therefore still end up sharing a single scope.
        return viewModel.setTagIfAbsent("androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY", new CloseableCoroutineScope(coroutineContext));
    }

    public static final List listOfNullable(final Object t) {
        // A null value maps to the shared EmptyList; anything else maps to a one-element list.
        return (t != null) ? listOf(t) : EmptyList.INSTANCE;
    }

    public static final void recordClassifierUsage(final LookupTracker lookupTracker, final LookupContext lookupContext, final ClassDescriptor classDescriptor, final Name name) {
        Intrinsics.checkNotNullParameter(lookupTracker, "<this>");
        Intrinsics.checkNotNullParameter(classDescriptor, "scopeOwner");
        // Unlike recordPackageUsage, this returns before building any name strings when the
        // tracker is DO_NOTHING or there is no location.
        if (lookupTracker == LookupTracker.Companion.DO_NOTHING) {
            return;
        }
        final LookupLocation location = lookupContext.getLocation();
        if (location == null) {
            return;
        }
        final LookupPosition position = lookupTracker.isEnabled() ? location.getPosition() : LookupPosition.NO_POSITION;
        final String filePath = location.getFilePath();
        // The owner key is the class's fq name from DescriptorUtils, recorded with
        // ScopeKind.CLASSIFIER.
        final String className = DescriptorUtils.getFqName(classDescriptor).asString();
        Intrinsics.checkNotNullExpressionValue(className, "getFqName(scopeOwner).asString()");
        final ScopeKind classifier = ScopeKind.CLASSIFIER;
        final String name2 = name.asString();
        Intrinsics.checkNotNullExpressionValue(name2, "name.asString()");
        lookupTracker.record(filePath, position, className, classifier, name2);
    }

    public static final List listOfArray(final Object... elements) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        // An empty array yields the shared EmptyList; otherwise ArraysKt.asList builds a list over
        // the elements.
        return elements.length > 0 ? ArraysKt.asList(elements) : EmptyList.INSTANCE;
    }

    public static final Class getJavaClass(final KClass kClass) {
        Intrinsics.checkNotNullParameter(kClass, "<this>");
        // The cast requires kClass to be a ClassReference; any other KClass implementation throws
        // ClassCastException.
        return ((ClassReference) kClass).getJClass();
    }

    public static final KClass annotationClassId(Annotation annotation) {
        Intrinsics.checkNotNullParameter(annotation, "<this>");
        // annotationType() is used rather than getClass(), because an annotation instance's
        // runtime class is a generated proxy, not the annotation interface.
        Class annotationType = annotation.annotationType();
        Intrinsics.checkNotNullExpressionValue(annotationType, "this as java.lang.annota\u2026otation).annotationType()");
        return getClassId(annotationType);
    }

    public static final KClass getClassId(Class clazz) {
        Intrinsics.checkNotNullParameter(clazz, "<this>");
        // Delegates to Reflection.getOrCreateKotlinClass for the given Java class.
        return Reflection.getOrCreateKotlinClass(clazz);
    }

    public static final Class getJavaObjectType(KClass kClass) {
        Intrinsics.checkNotNullParameter(kClass, "<this>");
        Class clazz = ((ClassReference) kClass).getJClass();
        // A non-primitive class is already an object type and is returned unchanged. Only the nine
        // primitive names below are mapped, for example int.class becomes Integer.class and
        // void.class becomes Void.class.
        if (!clazz.isPrimitive()) {
            return clazz;
        }
        switch (clazz.getName()) {
            case "void":
                return Void.class;

            case "int":
                return Integer.class;

            case "byte":
                return Byte.class;

            case "double":
                return Double.class;

            case "char":
                return Character.class;

            case "long":
                return Long.class;

            case "boolean":
                return Boolean.class;

            case "float":
                return Float.class;

            case "short":
                return Short.class;
        }
        return clazz;
    }

    public static final Class getPrimitiveType(KClass kClass) {
        Intrinsics.checkNotNullParameter(kClass, "<this>");
        Class clazz = ((ClassReference) kClass).getJClass();
        // A primitive class is returned as-is. Each of the nine wrapper classes maps back to its
        // primitive, for example java.lang.Integer becomes int.class.
        if (clazz.isPrimitive()) {
            return clazz;
        }
        switch (clazz.getName()) {
            case "java.lang.Byte":
                return byte.class;

            case "java.lang.Character":
                return char.class;

            case "java.lang.Short":
                return short.class;

            case "java.lang.Float":
                return float.class;

            case "java.lang.Integer":
                return int.class;

            case "java.lang.Void":
                return void.class;

            case "java.lang.Long":
                return long.class;

            case "java.lang.Double":
                return double.class;

            case "java.lang.Boolean":
                return boolean.class;

        }
        // Any other non-primitive class, such as String, has no primitive form and gives null.
        return null;
    }

    public static Object getBundleValue(Bundle bundle, String key, Class type, Object defaultValue) {
        // A missing key and a key stored with null both return defaultValue.
        Object value = bundle.get(key);
        if (value == null) {
            return defaultValue;
        }
        // isAssignableFrom accepts subclasses of type. For example, a stored Integer read with
        // Number.class passes, while a stored Long read with String.class throws
        // IllegalStateException naming the key and both types.
        if (!type.isAssignableFrom(value.getClass())) {
            throw new IllegalStateException(String.format("Invalid conditional user property field type. '%s' expected [%s] but was [%s]",
                    key, type.getCanonicalName(), value.getClass().getCanonicalName()));
        }
        return value;
    }

    public static void putValue(Bundle bundle, Object value) {
        // Only Double and Long keep their numeric types, under the fixed key "value". Any other
        // value, such as Integer 5, is stored as the String "5". value must be non-null because of
        // the toString call.
        if (value instanceof Double) {
            bundle.putDouble("value", (Double) value);
            return;
        }
        if (value instanceof Long) {
            bundle.putLong("value", (Long) value);
            return;
        }
        bundle.putString("value", value.toString());
    }
}
