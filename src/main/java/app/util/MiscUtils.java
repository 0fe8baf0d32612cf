/*
 * Helpers for four areas: writing length-prefixed fields into an Android Parcel, wrapping socket
 * streams in sinks and sources with a socket timeout, Kotlin type-system helpers for substitutions
 * and origin-wrapped types, and coroutine, channel and flow utilities, plus character checks. Each
 * sized Parcel field follows a fixed order: beginSizedBlock writes a header and a placeholder and
 * returns the payload start, the payload is written, and endSizedBlock takes that returned start
 * and patches in the byte length. The INSTANCE singleton also acts as a TaskConverter, a
 * ValueProvider reading ProtoSettings, and a CollectorFactory.
 */
package app.util;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import channels.BufferOverflow;
import channels.Channel;
import channels.ReceiveChannel;

import collections.CollectionsKt;
import collections.CollectionsKt__IterablesKt;
import collections.MapsKt;

import collectors.Collector;
import collectors.CollectorFactory;

import context.CoroutineContext;
import context.EmptyCoroutineContext;

import coroutines.CoroutineExceptionHandler;
import coroutines.ExceptionHandlers;

import descriptors.ClassDescriptor;
import descriptors.TypeParameterDescriptor;

import exceptions.ExceptionsKt;

import flow.Flow;
import flow.FusedFlow;

import internal.ChannelFlow;

import intrinsics.Intrinsics;

import io.AsyncTimeoutSink;
import io.AsyncTimeoutSource;
import io.BufferedSink;
import io.BufferedSource;
import io.InputStreamSource;
import io.OutputStreamSink;
import io.RealBufferedSink;
import io.RealBufferedSource;
import io.Sink;
import io.SocketAsyncTimeout;
import io.Source;
import io.Util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.logging.Logger;

import kotlin.NoWhenBranchMatchedException;

import proto.ProtoSettings;

import ranges.IntRange;

import tasks.Futures;
import tasks.Task;
import tasks.TaskConverter;

import text.StringsKt;

import types.DelegatingType;
import types.FlexibleType;
import types.IndexedSubstitution;
import types.KotlinType;
import types.OriginFlexibleType;
import types.OriginSimpleType;
import types.SimpleType;
import types.TypeSubstitution;
import types.UnwrappedType;

import typeutil.TypeUtils;

import values.ThreadContext;
import values.ThreadContexts;
import values.ValueProvider;

public class MiscUtils implements TaskConverter, ValueProvider, CollectorFactory {
    public static final MiscUtils INSTANCE = new MiscUtils();

    /**
     * The argument is ignored; this builds the same stateless object as the no-argument
     * constructor.
     */
    public MiscUtils(Object obj) {
    }

    public MiscUtils() {
    }

    @Override
    public Object createDefaultValue() {
        ThreadContext threadContext = ThreadContexts.DEFAULT;
        // The settings value is read fresh on each call, with no caching.
        return ProtoSettings.INSTANCE.getSettings().getSettingValue();
    }

    @Override
    public Task toSuccessFuture(Object obj) {
        // The argument is only cast to Void: null or a Void passes, and any other type throws
        // ClassCastException. The result is always an already completed future holding TRUE.
        Void voidR = (Void) obj;
        return Futures.immediateFuture(Boolean.TRUE);
    }

    @Override
    public Object createEmptyCollector() {
        // Each call returns a new, separate Collector.
        return new Collector<>();
    }

    public static void writeBundle(Parcel dest, int fieldId, Bundle value, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                // fieldId | 0 equals fieldId, so a null writes just the bare field header with no
                // size word or payload. Nothing at all is written unless writeNull is set.
                dest.writeInt(fieldId | 0);
            }
            return;
        }
        // The Bundle goes inside a sized block, so its byte length is patched into the header area
        // once it has been written.
        int startPos = beginSizedBlock(dest, fieldId);
        dest.writeBundle(value);
        endSizedBlock(dest, startPos);
    }

    public static void writeBinder(Parcel parcel, int i, IBinder iBinder, boolean z) {
        // Same null rule as writeBundle. A non-null binder is written with writeStrongBinder
        // inside a sized block.
        if (iBinder == null) {
            if (z) {
                parcel.writeInt(i | 0);
            }
            return;
        }
        int beginSizedBlock = beginSizedBlock(parcel, i);
        parcel.writeStrongBinder(iBinder);
        endSizedBlock(parcel, beginSizedBlock);
    }

    public static void writeParcelable(Parcel parcel, int i, Parcelable parcelable, int i2, boolean z) {
        // Same null rule as writeBundle. i2 is passed through unchanged as the writeToParcel
        // flags.
        if (parcelable == null) {
            if (z) {
                parcel.writeInt(i | 0);
            }
            return;
        }
        int beginSizedBlock = beginSizedBlock(parcel, i);
        parcelable.writeToParcel(parcel, i2);
        endSizedBlock(parcel, beginSizedBlock);
    }

    public static void writeString(Parcel parcel, int i, String str, boolean z) {
        // Same null rule as writeBundle; the string payload is written inside a sized block.
        if (str == null) {
            if (z) {
                parcel.writeInt(i | 0);
            }
            return;
        }
        int beginSizedBlock = beginSizedBlock(parcel, i);
        parcel.writeString(str);
        endSizedBlock(parcel, beginSizedBlock);
    }

    // Writes a presence marker and a size-prefixed parcelable payload.
    public static void writeNestedParcelable(Parcel parcel, Parcelable parcelable, int i) {
        int dataPosition = parcel.dataPosition();
        // This int is only a placeholder. It is overwritten below, so the value left at this
        // position is the payload's byte length.
        parcel.writeInt(1);
        int dataPosition2 = parcel.dataPosition();
        parcelable.writeToParcel(parcel, i);
        int dataPosition3 = parcel.dataPosition();
        // The code seeks back to the placeholder, stores end minus payload start, then returns to
        // the end so later writes append after the payload.
        parcel.setDataPosition(dataPosition);
        parcel.writeInt(dataPosition3 - dataPosition2);
        parcel.setDataPosition(dataPosition3);
    }

    // Writes the field header with a placeholder size and returns the position where the payload starts.
    public static int beginSizedBlock(Parcel parcel, int i) {
        // -65536 sets the upper 16 bits, and the field id fills the lower bits. For example, field
        // 3 is written as 0xFFFF0003, followed by a zero size word.
        parcel.writeInt(-65536 | i);
        parcel.writeInt(0);
        // The returned position is just past the size placeholder and must be passed to
        // endSizedBlock.
        return parcel.dataPosition();
    }

    // Fills in the size of the block whose payload started at the given position.
    public static void endSizedBlock(Parcel parcel, int i) {
        int dataPosition = parcel.dataPosition();
        // Parcel ints take 4 bytes, so start minus 4 is the placeholder. For a payload starting at
        // 108 and ending at 140, the value 32 is written at 104, and the position goes back to
        // 140.
        parcel.setDataPosition(i - 4);
        parcel.writeInt(dataPosition - i);
        parcel.setDataPosition(dataPosition);
    }

    public static void writeParcelableList(Parcel parcel, int i, List list, boolean z) {
        // Same null rule as writeBundle. Otherwise the block holds the element count followed by
        // one entry per element.
        if (list == null) {
            if (z) {
                parcel.writeInt(0 | i);
            }
            return;
        }
        int beginSizedBlock = beginSizedBlock(parcel, i);
        int size = list.size();
        parcel.writeInt(size);
        for (int i2 = 0; i2 < size; i2++) {
            Parcelable parcelable = (Parcelable) list.get(i2);
            // A null element is written as a single 0. Others go through writeNestedParcelable
            // with flags 0, so non-Parcelable elements fail at the cast above.
            if (parcelable == null) {
                parcel.writeInt(0);
            } else {
                writeNestedParcelable(parcel, parcelable, 0);
            }
        }
        endSizedBlock(parcel, beginSizedBlock);
    }

    public static void writeParcelableArray(Parcel parcel, int i, Parcelable[] parcelableArr, int i2, boolean z) {
        if (parcelableArr == null) {
            if (z) {
                parcel.writeInt(0 | i);
            }
            return;
        }
        // Same layout as writeParcelableList, except the caller's flags i2 are passed to each
        // element's writeToParcel.
        int beginSizedBlock = beginSizedBlock(parcel, i);
        int length = parcelableArr.length;
        parcel.writeInt(length);
        for (int i3 = 0; i3 < length; i3++) {
            Parcelable parcelable = parcelableArr[i3];
            if (parcelable == null) {
                parcel.writeInt(0);
            } else {
                writeNestedParcelable(parcel, parcelable, i2);
            }
        }
        endSizedBlock(parcel, beginSizedBlock);
    }

    public static final boolean isBlankChar(char c) {
        // isWhitespace covers control whitespace such as tab. isSpaceChar adds Unicode space
        // separators that isWhitespace rejects, such as the no-break space U+00A0.
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }

    public static final BufferedSink asBufferedSink(final Sink s) {
        Intrinsics.checkNotNullParameter(s, "$this$buffer");
        // Each call creates a new buffered wrapper around the given sink.
        return new RealBufferedSink(s);
    }

    public static final BufferedSource asBufferedSource(final Source s) {
        // Each call creates a new buffered wrapper around the given source, with no null check.
        return new RealBufferedSource(s);
    }

    public static final void cancelConsumed(final ReceiveChannel channel, final Throwable cause) {
        CancellationException exception = null;
        // A null cause cancels with a null exception. A CancellationException cause is passed
        // through as-is. Any other cause is wrapped in a new CancellationException whose cause is
        // the original.
        if (cause != null) {
            if (cause instanceof CancellationException) {
                exception = (CancellationException) cause;
            }
            if (exception == null) {
                exception = new CancellationException("Channel was consumed, consumer had failed");
                exception.initCause(cause);
            }
        }
        channel.cancel(exception);
    }

    public static final Sink openSink(final Socket socket) throws IOException {
        Logger logger = Util.LOGGER;
        // One timeout object is shared by the inner stream sink and the outer AsyncTimeoutSink, so
        // both see the same socket timeout. Each call to openSink or openSource builds its own
        // timeout.
        final SocketAsyncTimeout socketAsyncTimeout = new SocketAsyncTimeout(socket);
        final OutputStream outputStream = socket.getOutputStream();
        Intrinsics.checkNotNullExpressionValue(outputStream, "getOutputStream()");
        final OutputStreamSink outputStreamSink = new OutputStreamSink(outputStream, socketAsyncTimeout);
        return new AsyncTimeoutSink(socketAsyncTimeout, outputStreamSink);
    }

    public static final Source openSource(final Socket socket) throws IOException {
        Logger logger = Util.LOGGER;
        final SocketAsyncTimeout socketAsyncTimeout = new SocketAsyncTimeout(socket);
        final InputStream inputStream = socket.getInputStream();
        Intrinsics.checkNotNullExpressionValue(inputStream, "getInputStream()");
        final InputStreamSource inputStreamSource = new InputStreamSource(inputStream, socketAsyncTimeout);
        return new AsyncTimeoutSource(socketAsyncTimeout, inputStreamSource);
    }

    /**
     * Returns a {@link TypeSubstitution} that maps type parameter types of one class to type parameter types of another.
     *
     * @param from A class with type parameters.
     * @param to   Another class with the same number of type parameters.
     * @return A type substitution.
     */
    public static final TypeSubstitution buildTypeParameterSubstitution(final ClassDescriptor from, ClassDescriptor to) {
        Intrinsics.checkNotNullParameter(from, "from");
        Intrinsics.checkNotNullParameter(to, "to");
        from.getDeclaredTypeParameters().size();
        to.getDeclaredTypeParameters().size();
        Iterable fromParameters = from.getDeclaredTypeParameters();
        Intrinsics.checkNotNullExpressionValue(fromParameters, "from.declaredTypeParameters");
        Collection typeConstructors = new ArrayList(CollectionsKt__IterablesKt.collectionSizeOrDefault(fromParameters, 10));
        for (Object item : fromParameters) {
            TypeParameterDescriptor parameter = (TypeParameterDescriptor) item;
            typeConstructors.add(parameter.getTypeConstructor());
        }
        Iterable toParameters = to.getDeclaredTypeParameters();
        Intrinsics.checkNotNullExpressionValue(toParameters, "to.declaredTypeParameters");
        Collection typeProjections = new ArrayList(CollectionsKt__IterablesKt.collectionSizeOrDefault(toParameters, 10));
        for (Object item : toParameters) {
            TypeParameterDescriptor parameter = (TypeParameterDescriptor) item;
            final SimpleType defaultType = parameter.getDefaultType();
            Intrinsics.checkNotNullExpressionValue(defaultType, "it.defaultType");
            typeProjections.add(TypeUtils.asTypeProjection(defaultType));
        }
        // Entries are paired by position: with from<A, B> and to<X, Y>, A's constructor maps to
        // X's default type and B's to Y's.
        Map map = MapsKt.toMap(CollectionsKt.zip(typeConstructors, typeProjections));
        return new IndexedSubstitution(map, false);
    }

    /**
     * Checks if two [Char]s are equal, ignoring case if [ignoreCase] is `true`.
     */
    public static final boolean charEquals(final char c, final char other, final boolean ignoreCase) {
        if (c == other) {
            return true;
        }
        if (!ignoreCase) {
            return false;
        }
        boolean b;
        char upper = Character.toUpperCase(c);
        char otherUpper = Character.toUpperCase(other);
        // Comparing the upper-case forms handles most letters, such as 'a' against 'A'. The extra
        // lower-case comparison also matches characters whose upper-case forms differ but whose
        // lower-case forms agree.
        if (upper != otherUpper && Character.toLowerCase(upper) != Character.toLowerCase(otherUpper)) {
            b = false;
        } else {
            b = true;
        }
        return b;
    }

    public static final void handleCoroutineException(final CoroutineContext context, final Throwable e) {
        try {
            // When the context has a CoroutineExceptionHandler, it gets the exception and nothing
            // else runs.
            final CoroutineExceptionHandler handler = (CoroutineExceptionHandler) context.get(CoroutineExceptionHandler.Key.INSTANCE);
            if (handler != null) {
                handler.handleException(context, e);
                return;
            }
        } catch (Throwable t) {
            Throwable it = e;
            // If the handler itself throws, the new throwable is wrapped in a RuntimeException and
            // the original is added as suppressed, so neither is lost. If the handler rethrew the
            // same object, it is passed on unwrapped.
            if (it != t) {
                final RuntimeException runtimeException = new RuntimeException("Exception while trying to handle coroutine exception", t);
                ExceptionsKt.addSuppressed(runtimeException, it);
                it = runtimeException;
            }
            ExceptionHandlers.handleUncaughtCoroutineException(context, it);
            return;
        }
        // With no handler in the context, the exception goes straight to the uncaught-exception
        // path.
        ExceptionHandlers.handleUncaughtCoroutineException(context, e);
    }

    public static final UnwrappedType withOrigin(final UnwrappedType unwrappedType, final KotlinType origin) {
        Intrinsics.checkNotNullParameter(unwrappedType, "<this>");
        Intrinsics.checkNotNullParameter(origin, "origin");
        // The origin is reduced to its delegate first. A non-delegating origin gives null, so the
        // type is returned without wrapping.
        return wrapWithOrigin(unwrappedType, getFlexibleDelegate(origin));
    }

    public static final UnwrappedType wrapWithOrigin(final UnwrappedType unwrappedType, final KotlinType typeWithFactories) {
        Intrinsics.checkNotNullParameter(unwrappedType, "<this>");
        if (unwrappedType instanceof DelegatingType) {
            // Delegating wrappers are peeled off recursively, so the origin is attached to the
            // innermost unwrapped type.
            return wrapWithOrigin(((DelegatingType) unwrappedType).getUnwrapped(), typeWithFactories);
        }
        // A null origin, or one equal to the type itself, leaves the type unchanged.
        if (typeWithFactories != null && !Intrinsics.areEqual(typeWithFactories, unwrappedType)) {
            if (unwrappedType instanceof SimpleType) {
                return (UnwrappedType) new OriginSimpleType((SimpleType) unwrappedType, typeWithFactories);
            }
            if (unwrappedType instanceof FlexibleType) {
                return (UnwrappedType) new OriginFlexibleType((FlexibleType) unwrappedType, typeWithFactories);
            }
            // Only SimpleType and FlexibleType can take an origin; any other UnwrappedType kind
            // throws here.
            throw new NoWhenBranchMatchedException();
        }
        return unwrappedType;
    }

    public static final int checkRadix(final int radix) {
        // The range is 2 to 36 inclusive, so 36 is returned and 37 throws
        // IllegalArgumentException.
        if (!(2 <= radix && radix < 37)) {
            throw new IllegalArgumentException("radix " + radix + " was not in valid range " + new IntRange(2, 36));
        }
        return radix;
    }

    public static final KotlinType getFlexibleDelegate(KotlinType kotlinType) {
        Intrinsics.checkNotNullParameter(kotlinType, "<this>");
        KotlinType delegatingType = null;
        // Only a DelegatingType has a delegate; every other type gives null.
        if (kotlinType instanceof DelegatingType) {
            delegatingType = ((DelegatingType) kotlinType).getDelegate();
        }
        return delegatingType;
    }

    public static final boolean isGetsockNameFailure(final AssertionError assertionError) {
        final Logger logger = Util.LOGGER;
        final Throwable cause = assertionError.getCause();
        boolean b = false;
        // The result is true only when the error has a cause and its message contains "getsockname
        // failed". An error with a matching message but no cause gives false.
        if (cause != null) {
            final String message = assertionError.getMessage();
            if (message != null ? StringsKt.contains$default(message, "getsockname failed", false, 2) : false) {
                b = true;
            }
        }
        return b;
    }

    public static final String titlecase(final char c, final Locale locale) {
        String upper = String.valueOf(c).toUpperCase(locale);
        Intrinsics.checkNotNullExpressionValue(upper, "this as java.lang.String).toUpperCase(locale)");
        // A multi-character upper-case form keeps its first character and lower-cases the rest in
        // Locale.ROOT. For example, 'ß' upper-cases to "SS" and becomes "Ss".
        if (upper.length() > 1) {
            // U+0149 keeps its full upper-case mapping
            if (c != '\u0149') {
                char first = upper.charAt(0);
                String rest = upper.substring(1);
                Intrinsics.checkNotNullExpressionValue(rest, "this as java.lang.String).substring(startIndex)");
                String restLower = rest.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(restLower, "this as java.lang.String).toLowerCase(Locale.ROOT)");
                upper = first + restLower;
            }
            return upper;
        }
        String rootUpper = String.valueOf(c).toUpperCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(rootUpper, "this as java.lang.String).toUpperCase(Locale.ROOT)");
        // For a single character, a locale-specific upper case that differs from the root result
        // is kept, as with 'i' in a Turkish locale.
        if (!Intrinsics.areEqual(upper, rootUpper)) {
            return upper;
        }
        // Otherwise Character.toTitleCase is used, which differs from upper case for digraphs such
        // as 'ǆ', giving 'ǅ' instead of 'Ǆ'.
        return String.valueOf(Character.toTitleCase(c));
    }

    // Picks the buffer capacity, reusing the upstream's settings when it is already a channel flow.
    public static final FusedFlow toChannelFlow(final Flow flow, final int n) {
        final BufferOverflow suspend = BufferOverflow.SUSPEND;
        final int defaultBuffer = Channel.Factory.DEFAULT_BUFFER;
        // The starting capacity is DEFAULT_BUFFER minus n when n is smaller than DEFAULT_BUFFER,
        // and 0 when n is at least DEFAULT_BUFFER.
        int n3 = (n >= defaultBuffer ? n : defaultBuffer) - n;
        if (flow instanceof ChannelFlow) {
            final ChannelFlow channelFlow = (ChannelFlow) flow;
            final Flow fuse = channelFlow.fuse();
            if (fuse != null) {
                final int capacity = channelFlow.capacity;
                // An upstream capacity other than -3, -2 or 0 replaces the computed value
                // outright.
                if (capacity != -3 && capacity != -2 && capacity != 0) {
                    n3 = capacity;
                } else if (channelFlow.onBufferOverflow == suspend) {
                    if (capacity == 0) {
                        n3 = 0;
                    }
                } else if (n == 0) {
                    n3 = 1;
                } else {
                    n3 = 0;
                }
                return new FusedFlow<>(fuse, n3, channelFlow.onBufferOverflow, channelFlow.context);
            }
        }
        // Flows that are not fusable channel flows get the computed capacity, SUSPEND overflow and
        // an empty coroutine context.
        return new FusedFlow<>(flow, n3, suspend, EmptyCoroutineContext.INSTANCE);
    }
}
