/*
 * A function object that computes a c0_2 only when invoked. It reruns the whole lookup on every
 * call.
 */
package typeattributes

import typeattributes.d_2
import do_.j_2
import dp.c0_2
import dp.u0_2
import on.w0_2

class TypeParameterUpperBound(
    val context: d_2,
    val typeParameter: w0_2,
    val javaTypeParameter: j_2,
    val attributes: JavaTypeAttributes,
    val typeParameterType: u0_2
) : () -> c0_2 {
    /**
     * Passes a copy of attributes whose defaultType comes from typeParameterType.x()?.r(), which
     * is null whenever x() returns null.
     */
    override fun invoke(): c0_2 {
        return context
            .c_4
            .b(
                typeParameter,
                javaTypeParameter.T(),
                attributes.copy(defaultType = typeParameterType.x()?.r())
            )
    }
}
