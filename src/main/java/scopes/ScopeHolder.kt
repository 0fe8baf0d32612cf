package scopes

import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaElement

/**
 * Exposes a scope alongside whatever SourceElement requires.
 */
interface ScopeHolder : SourceElement {
    val scope: JavaElement
}
