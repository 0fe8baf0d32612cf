/*
 * Static helpers in three groups, plus a few interface implementations. One group wraps Java
 * annotations and scope lookups. Another copies type parameters into a new declaration and
 * rebuilds their upper bounds through composed substitutors, raising @NotNull errors for null
 * arguments. The third converts protocol nodes and native Java objects into interpreter values and
 * runs filter and reduce callbacks over ArrayValue elements. As ValueProvider it returns the
 * settings limit, as MapFactory it creates sorted maps, and as ValueLookup it returns null for
 * every key.
 */
package app.crashreporting;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import app.annotations.AnnotationWrapper;
import app.annotations.ClassIdMapper;
import app.checks.RecursionChecker;
import app.declarations.TypeParameterDescriptor;
import app.declarations.TypeParameterImpl;
import app.descriptors.ClassifierDescriptor;
import app.descriptors.DeclarationContainer;
import app.descriptors.SourceElement;
import app.descriptors.TypeParameter;
import app.elements.Element;
import app.factory.MapFactory;
import app.factory.ObjectConstructors;
import app.intrinsics.Intrinsics;
import app.util.InternalUtils;
import app.names.ClassId;
import app.names.KClassRef;
import app.proto.ArrayValue;
import app.proto.BooleanValue;
import app.proto.CallableValue;
import app.proto.ErrorValue;
import app.proto.FunctionValue;
import app.proto.Interpreter;
import app.proto.NumberValue;
import app.proto.ObjectValue;
import app.proto.ProtoNode;
import app.proto.ProtoSettings;
import app.proto.StringValue;
import app.proto.Value;
import app.scopes.Descriptor;
import app.scopes.Scope;
import app.types.KotlinType;
import app.types.MapSubstitution;
import app.types.SubstitutionWrapper;
import app.types.TypeProjection;
import app.types.TypeSubstitution;
import app.types.TypeSubstitutor;
import app.types.Variance;
import app.validation.ArgumentChecks;

public class TypeUtils implements ValueLookup, ValueProvider, MapFactory {
    /**
     * EMPTY and INSTANCE are two distinct instances with no state, so identity comparisons between
     * them fail.
     */
    public final static TypeUtils EMPTY = new TypeUtils();
    public final static TypeUtils INSTANCE = new TypeUtils();
    public static final Element[] NO_ELEMENTS = new Element[0];

    public TypeUtils() {
    }

    /**
     * Linear search that returns the first annotation whose mapped class id equals classId,
     * wrapped in an AnnotationWrapper, or null when none match or the array is empty.
     */
    public static final AnnotationWrapper findAnnotation(Annotation[] annotations, ClassId classId) {
        Intrinsics.checkNotNullParameter(annotations, "<this>");
        int length = annotations.length;

        Annotation found;
        // A match breaks out of the labeled block, which skips the assignment of null that follows
        // the loop.
        search:
        {
            Annotation it;
            for (int index = 0; index < length; ++index) {
                it = annotations[index];
                if (Intrinsics.areEqual(ClassIdMapper.forClass(InternalUtils.getJavaClass(InternalUtils.annotationClassId(it))).getClassId(), classId)) {
                    found = it;
                    break search;
                }
            }

            found = null;
        }

        return found != null ? new AnnotationWrapper(found) : null;
    }

    /**
     * Looks the type up in the scope and returns the entry's descriptor, or null when the scope
     * has no entry for it.
     */
    public static final Descriptor getFunctionInfo(Scope scope, KClassRef type) {
        Intrinsics.checkNotNullParameter(scope, "<this>");
        Scope.Entry entry = scope.find(type);
        return entry == null ? null : entry.getDescriptor();
    }

    /**
     * Wraps every annotation in order in a list presized to the array length; an empty array gives
     * an empty list.
     */
    public static final List toAnnotationList(Annotation[] annotations) {
        Intrinsics.checkNotNullParameter(annotations, "<this>");
        ArrayList wrappers = new ArrayList(annotations.length);
        int length = annotations.length;

        for (int index = 0; index < length; ++index) {
            Annotation annotation = annotations[index];

            wrappers.add(new AnnotationWrapper(annotation));
        }

        return wrappers;
    }

    /**
     * Non-null wrapper around substituteAndLinkBounds that does not request change tracking. A
     * null typeParameters is reported by the callee with index 5. A null result from the callee,
     * meaning some bound could not be substituted, becomes an AssertionError.
     */
    public static TypeSubstitutor substitute(List typeParameters, TypeSubstitution originalSubstitution, DeclarationContainer newContainingDeclaration, List result) {
        if (originalSubstitution == null) {
            throwNotNullError(1);
            // Never reached, because throwNotNullError always throws; the throw stops the branch
            // from completing normally as far as the compiler can tell.
            throw null;
        } else if (newContainingDeclaration == null) {
            throwNotNullError(2);
            throw null;
        } else if (result == null) {
            throwNotNullError(3);
            throw null;
        } else {
            TypeSubstitutor returnVal = substituteAndLinkBounds(typeParameters, originalSubstitution, newContainingDeclaration, result, (boolean[]) null);
            if (returnVal != null) {
                return returnVal;
            } else {
                throw new AssertionError("Substitution failed");
            }
        }
    }

    // Copies the type parameters into the new declaration, then substitutes their upper bounds;
    // returns null when a bound cannot be substituted.
    public static TypeSubstitutor substituteAndLinkBounds(List typeParameters, TypeSubstitution originalSubstitution, DeclarationContainer newContainingDeclaration, List result, boolean[] wasChanged) {
        if (typeParameters == null) {
            throwNotNullError(5);
            throw null;
        } else if (originalSubstitution == null) {
            throwNotNullError(6);
            throw null;
        } else if (newContainingDeclaration == null) {
            throwNotNullError(7);
            throw null;
        } else if (result == null) {
            throwNotNullError(8);
            throw null;
        } else {
            // substitutionContext maps each original type constructor to the default type of its
            // fresh copy; mapping links each original parameter to its copy for the bound pass
            // below.
            Map substitutionContext = new HashMap();
            Map mapping = new HashMap();
            int index = 0;

            TypeParameterDescriptor freshParameter;
            for (TypeParameter original : (List<TypeParameter>) typeParameters) {
                // Each copy keeps the original's annotations, reification, variance, name and
                // storage manager, but gets a new position index and no source element.
                freshParameter = TypeParameterImpl.create(newContainingDeclaration, original.getAnnotations(), original.isReified(), original.getVariance(), original.getName(), index, SourceElement.NO_SOURCE, original.getStorageManager());

                substitutionContext.put(original.getTypeConstructor(), new TypeProjection(freshParameter.getDefaultType()));
                mapping.put(original, freshParameter);
                // Copies go into result in the same order as typeParameters, before any bound is
                // substituted, so result is already filled even if the method later returns null.
                result.add(freshParameter);
                ++index;
            }

            MapSubstitution substitution = new MapSubstitution(substitutionContext, false);
            TypeSubstitutor substitutor = TypeSubstitutor.create(originalSubstitution, substitution);
            // Both substitutors compose the original substitution with the fresh-parameter
            // mapping; only the first uses the original substitution directly, while this one
            // wraps it in SubstitutionWrapper.
            TypeSubstitutor unsafeSubstitutor = TypeSubstitutor.create(new SubstitutionWrapper(originalSubstitution), substitution);

            for (TypeParameter parameter : (List<TypeParameter>) typeParameters) {
                TypeParameterImpl descriptor = (TypeParameterImpl) mapping.get(parameter);

                for (KotlinType bound : parameter.getUpperBounds()) {
                    TypeSubstitutor currentSubstitutor;
                    ClassifierDescriptor classifier = bound.getConstructor().getDeclarationDescriptor();
                    // Only a bound whose classifier is a type parameter with recursive bounds uses
                    // the direct substitutor; every other bound, including class types, goes
                    // through the wrapped one.
                    if (classifier instanceof TypeParameter) {
                        TypeParameter typeParameter = (TypeParameter) classifier;

                        Intrinsics.checkNotNullParameter(typeParameter, "typeParameter");

                        if (RecursionChecker.hasRecursiveBounds(typeParameter, null, null)) {
                            currentSubstitutor = substitutor;
                        } else {
                            currentSubstitutor = unsafeSubstitutor;
                        }
                    } else {
                        currentSubstitutor = unsafeSubstitutor;
                    }

                    KotlinType substitutedType = currentSubstitutor.substitute(bound, Variance.OUT_VARIANCE);

                    if (substitutedType == null) {
                        // Returning here leaves this parameter's copy partly bounded and not
                        // marked initialized, while copies finished earlier stay initialized.
                        return null;
                    }

                    // Change is detected by identity: wasChanged[0] becomes true when the
                    // substitutor returned a different object from the original bound.
                    if (substitutedType != bound && wasChanged != null) {
                        wasChanged[0] = true;
                    }

                    descriptor.addUpperBound(substitutedType);
                }

                // The copy is marked initialized only after all its substituted bounds have been
                // added.
                descriptor.checkUninitialized();
                descriptor.initialized = true;
            }

            // Returns the direct substitutor, not the wrapped one used for most bounds.
            return substitutor;
        }
    }


    public static Value toValue(ProtoNode proto) {
        if (proto == null) {
            return Value.UNDEFINED;
        } else {
            // The type code is shifted down by one before the switch: 2 gives a string, 3 a
            // number, 4 a boolean and 5 a function. For example, getType() of 4 becomes case 3 and
            // yields a BooleanValue. Any other code throws.
            switch (proto.getType() - 1) {
                case 3:

                    // A missing boolean or number payload produces a value holding null rather
                    // than a default.
                    return proto.hasBoolean() ? new BooleanValue(proto.getBoolean()) : new BooleanValue(null);

                case 2:

                    return proto.hasNumber() ? new NumberValue(proto.getNumber()) : new NumberValue(null);
                case 1:

                    // A missing string payload returns the shared EMPTY_STRING instead of a new
                    // value.
                    return proto.hasString() ? new StringValue(proto.getString()) : Value.EMPTY_STRING;


                case 3 + 1:

                    List args = proto.getArguments();
                    List argValuesList = new ArrayList();
                    Iterator iterator = args.iterator();

                    while (iterator.hasNext()) {
                        ProtoNode arg = (ProtoNode) iterator.next();
                        // Arguments are converted recursively, so a null argument becomes
                        // UNDEFINED inside the argument list.
                        argValuesList.add(toValue(arg));
                    }

                    String fnName = proto.getFunctionName();
                    return new FunctionValue(fnName, argValuesList);
            }
            throw new IllegalArgumentException("Unknown type found. Cannot convert entity");
        }
    }


    /**
     * Calls the callback for each present element in index order. It stops before storing the
     * first result whose boolean form equals haltOn. When filterOn is given, it keeps only results
     * whose boolean form equals filterOn. The callback results are returned, not the original
     * elements.
     */
    public static ArrayValue filterArray(ArrayValue arrayVal, Interpreter interpreter, CallableValue functionValue, Boolean haltOn, Boolean filterOn) {
        ArrayValue filteredValue = new ArrayValue();
        Iterator indexes = arrayVal.indexIterator();
        while (indexes.hasNext()) {
            Integer index = (Integer) indexes.next();
            // Holes in a sparse array are skipped, so the callback never sees them.
            if (arrayVal.has(index)) {
                Value value = arrayVal.get(index);
                // call the function with the element, its index and the whole array
                Value itValue;
                itValue = functionValue.call(interpreter, Arrays.asList(new Value[]{value, new NumberValue((double) index), arrayVal}));
                if (itValue.toBoolean().equals(haltOn)) {
                    break;
                }
                if (filterOn != null && !itValue.toBoolean().equals(filterOn)) {
                    continue;
                }
                // Each result is stored at its source index, so gaps left by holes or filtered
                // elements remain gaps in the output.
                filteredValue.set(index, itValue);
            }
        }
        return filteredValue;
    }


    /**
     * Converts null, String, Double, Long, Integer, Boolean, Map and List recursively into
     * interpreter values. Long and Integer are widened to double, so Integer 5 becomes
     * NumberValue(5.0). Any other type, such as Float, throws IllegalArgumentException.
     */
    public static Value fromNative(java.lang.Object nativeValue) {
        if (nativeValue == null) {
            return Value.NULL;
        }
        if (nativeValue instanceof String) {
            return new StringValue((String) nativeValue);
        }
        if (nativeValue instanceof Double) {
            return new NumberValue((Double) nativeValue);
        }
        if (nativeValue instanceof Long) {
            return new NumberValue(((Long) nativeValue).doubleValue());
        }
        if (nativeValue instanceof Integer) {
            return new NumberValue(((Integer) nativeValue).doubleValue());
        }
        if (nativeValue instanceof Boolean) {
            return new BooleanValue((Boolean) nativeValue);
        }
        if (nativeValue instanceof java.util.Map) {
            // automatically convert all keys to string
            java.util.Map<java.lang.Object, java.lang.Object> objectValue = (java.util.Map<java.lang.Object, java.lang.Object>) nativeValue;
            ObjectValue value = new ObjectValue();
            for (java.lang.Object key : objectValue.keySet()) {
                // The value is converted before its key is checked, so an entry with a null key is
                // still converted (and can still throw on an unsupported type) but is then
                // dropped.
                Value fcValue = fromNative(objectValue.get(key));
                if (key != null) {
                    value.put(key instanceof String ? (String) key : key.toString(), fcValue);
                }
            }
            return value;
        }
        if (nativeValue instanceof java.util.List) {
            java.util.List<java.lang.Object> listValue = (java.util.List<java.lang.Object>) nativeValue;
            ArrayValue value = new ArrayValue();
            for (java.lang.Object item : listValue) {
                // Writing at the current length appends, so list order is kept as indexes 0, 1, 2
                // and so on.
                value.set(value.length(), fromNative(item));
            }
            return value;
        }
        throw new IllegalArgumentException("Invalid value type");
    }


    /**
     * Folds the array with a callback from the left or the right, taking one or two call
     * arguments: the callback and an optional initial value.
     */
    public static Value reduceArray(ArrayValue arrayVal, Interpreter interpreter, List callArgs, boolean isLeft) {
        ArgumentChecks.requireAtLeast("reduce", 1, callArgs);
        ArgumentChecks.requireAtMost("reduce", 2, callArgs);
        // ensure that the callback is a function
        Value functionValue = interpreter.evaluate((Value) callArgs.get(0));
        if (!(functionValue instanceof CallableValue)) {
            throw new IllegalArgumentException("Callback should be a method");
        }
        Value accValue = null;
        // check if an initial value has been passed
        if (callArgs.size() == 2) {
            accValue = interpreter.evaluate((Value) callArgs.get(1));
            if (accValue instanceof ErrorValue) {
                throw new IllegalArgumentException("Failed to parse initial value");
            }
        } else {
            // Without an initial value the first visited element is used as the seed, so an empty
            // array cannot be reduced. With an initial value, an empty array returns that value
            // unchanged.
            if (arrayVal.length() == 0) {
                throw new IllegalStateException("Empty array with no initial value error");
            }
        }
        CallableValue callbackValue = (CallableValue) functionValue;
        int arrLength;
        arrLength = arrayVal.length();
        int i = isLeft ? 0 : arrLength - 1;
        int j = isLeft ? arrLength - 1 : 0;
        // i starts at the first index to visit, j at the last, and incValue is the direction of
        // travel.
        int incValue = true == isLeft ? 1 : -1;
        if (accValue == null) {
            accValue = arrayVal.get(i);
            // Seeding from an element moves the start one step past it. For a 3-element array
            // reduced from the right, the seed is index 2 and the loop visits 1 and then 0.
            i += incValue;
        }
        // Multiplying by incValue makes the same test work in both directions. Reducing from the
        // right, (0 - i) * -1 >= 0 holds while i >= 0. With an empty array and an initial value,
        // the test fails at once in either direction.
        for (; (j - i) * incValue >= 0; i += incValue) {
            // Holes are skipped inside the loop, but the seed is read with get without checking
            // has.
            if (arrayVal.has(i)) {
                accValue = callbackValue.call(interpreter, Arrays.asList(new Value[]{accValue, arrayVal.get(i), new NumberValue((double) i), arrayVal}));
                // A callback that returns an error value aborts the whole reduction with
                // IllegalStateException.
                if (accValue instanceof ErrorValue) {
                    throw new IllegalStateException("Reduce operation failed");
                }
            }
        }
        return accValue;
    }

    @Override
    public Object getValue() {
        FlagSnapshot snapshot = FlagSnapshots.current;
        return (int) ProtoSettings.INSTANCE.get().getLimit();
    }

    @Override
    public Object createMap() {
        return new TreeMap();
    }

    public TypeUtils(ObjectConstructors constructors) {
    }

    // Builds the @NotNull violation message for the given argument index and throws it.
    public static void throwNotNullError(int index) {
        // Index 4 describes a null return value and uses two format arguments; every other index
        // describes a null argument and uses three.
        String format = index != 4 ? "Argument for @NotNull parameter '%s' of %s.%s must not be null"
                : "@NotNull method %s.%s must not return null";
        Object[] args = new Object[index != 4 ? 3 : 2];
        switch (index) {
            case 1:
            case 6:
                args[0] = "originalSubstitution";
                break;
            case 2:
            case 7:
                args[0] = "newContainingDeclaration";
                break;
            case 3:
            case 8:
                args[0] = "result";
                break;
            case 4:
                args[0] = "kotlin/reflect/jvm/internal/impl/types/DescriptorSubstitutor";
                break;
            // Index 5, and any index not listed, names typeParameters. For example, index 6 gives
            // "Argument for @NotNull parameter 'originalSubstitution' of
            // kotlin/reflect/jvm/internal/impl/types/DescriptorSubstitutor.substituteTypeParameters
            // must not be null".
            default:
                args[0] = "typeParameters";
                break;
        }
        if (index != 4) {
            args[1] = "kotlin/reflect/jvm/internal/impl/types/DescriptorSubstitutor";
        } else {
            args[1] = "substituteTypeParameters";
        }
        if (index != 4) {
            args[2] = "substituteTypeParameters";
        }
        String message = String.format(format, args);
        // Null arguments throw IllegalArgumentException; the null-return case (index 4) throws
        // IllegalStateException.
        throw index != 4 ? new IllegalArgumentException(message) : new IllegalStateException(message);
    }

    @Override
    public String lookup(String name, String defaultValue) {
        return null;
    }
}
