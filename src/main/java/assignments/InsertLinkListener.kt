package assignments

import attachments.AssignmentsScreen
import attachments.Link

/** Adds the link chosen in the insert-link dialog to the attachments screen (up to its limit). */
class InsertLinkListener(private val screen: AssignmentsScreen) : (String) -> Unit {
    /**
     * The URL is passed as given; the limit is left to addLink.
     */
    override fun invoke(url: String) {
        screen.viewModel.addLink(Link(url))
    }
}
