/*
 * Maps domain choices, in order, to option rows, keeping label and value and converting each id to
 * Int.
 */
package forms

import formsdomain.ElementChoice
import formsui.OptionUi

class ChoiceMapper {
    fun mapChoices(elements: List<ElementChoice>,
    ): List<OptionUi> {
        val options = mutableListOf<OptionUi>()
        elements.forEach {
            options.add(OptionUi(it.label, it.id.toInt(), it.value))
        }
        return options
    }
}
