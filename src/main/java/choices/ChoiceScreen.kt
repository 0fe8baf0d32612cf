package choices

import models.Choice

/** A question's choices; each [Content] shows one choice through its [ChoiceView] (LiveDataObserver kind 9). */
class ChoiceScreen {
    class Content(@JvmField val binding: ChoiceView)

    /** Where a choice is shown. */
    fun interface ChoiceView {
        /**
         * The choice may be null, and implementations must handle that.
         */
        fun setChoice(choice: Choice?)
    }
}
