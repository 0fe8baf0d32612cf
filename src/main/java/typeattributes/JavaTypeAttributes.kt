package typeattributes

import dp.j0_2
import on.w0_2

data class JavaTypeAttributes(
    val howThisTypeIsUsed: Int,
    val flexibility: Int = 1,
    val isForAnnotationParameter: Boolean = false,
    val visitedTypeParameters: Set<w0_2>? = null,
    val defaultType: j0_2? = null
) {
    /**
     * Returns a copy with only flexibility changed; the original instance is left unchanged.
     */
    fun b(flexibility: Int): JavaTypeAttributes =
        copy(flexibility = flexibility)
}
