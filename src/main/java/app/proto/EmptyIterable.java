/*
 * Iterable that yields nothing, handing out Kotlin's shared empty iterator on every call.
 */
package app.proto;

import kotlin.collections.EmptyIterator;
import java.util.Iterator;

public final class EmptyIterable implements Iterable {
    @Override // java.lang.Iterable
    public final Iterator iterator() {
        return EmptyIterator.INSTANCE;
    }
}
