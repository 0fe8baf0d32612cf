/*
 * Declares the two operators a read-write Kotlin property delegate needs.
 */
package properties

import kotlin.reflect.KProperty

interface PropertyAccessor<T, V> {
    operator fun getValue(thisRef: T, property: KProperty<*>): V
    operator fun setValue(thisRef: T, property: KProperty<*>, value: V)
}
