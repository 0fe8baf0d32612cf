package athleticsui

import com.branelor.media.athletics.ui.AthleticsFragment
import content.NewsItem
import selection.ModuleIdentifierUI

/**
 * Loads the games of the teams and sports ticked in the dialog.
 */
class GradesSelectedListener(private val fragment: AthleticsFragment) : (List<ModuleIdentifierUI>) -> Unit {
    override fun invoke(selected: List<ModuleIdentifierUI>) {
        // Each ticked entry becomes a NewsItem of its value and label. An empty selection is
        // passed on as an empty list.
        fragment.getViewModel().loadEvents(selected.map { NewsItem(it.value, it.text) })
    }
}
