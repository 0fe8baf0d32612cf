/*
 * Holds the settings that go with a Java type's use. Callers change one field at a time by
 * copying, so an existing instance is never altered.
 */
package typeattributes

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.types.SimpleType

data class JavaTypeAttributes(
    val howThisTypeIsUsed: Int,
    val flexibility: Int = 1,
    val isForAnnotationParameter: Boolean = false,
    val visitedTypeParameters: Set<TypeParameterDescriptor>? = null,
    val defaultType: SimpleType? = null
) {
    /**
     * Returns a copy that differs only in flexibility.
     */
    fun b(flexibility: Int): JavaTypeAttributes =
        copy(flexibility = flexibility)
}
