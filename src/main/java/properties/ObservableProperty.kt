/*
 * Acts as a property delegate that keeps one value in its public field. setValue asks canChange
 * with the old and new values and skips the write when it returns false; a direct write to value
 * skips canChange.
 */
package properties

import kotlin.reflect.KProperty

abstract class ObservableProperty<V>(initialValue: V) : PropertyAccessor<Any?, V> {

    var value: V = initialValue

    override fun getValue(thisRef: Any?, property: KProperty<*>): V = value

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: V) {
        if (!canChange(property, this.value, value))
            return
        this.value = value
    }

    // Returning false keeps the old value.
    open fun canChange(property: KProperty<*>, oldValue: V, newValue: V) = true
}
