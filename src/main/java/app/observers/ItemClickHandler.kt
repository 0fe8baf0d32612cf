/*
 * Passes a tapped row's string array and position to navigate, through a gallery factory for the
 * live feed gallery action. LiveFeedAdapter creates one on each bind.
 */
package app.observers

import com.branelor.gallery.GalleryActivity
import com.branelor.cleelumwa.R

class ItemClickHandler(val adapter: LiveFeedAdapter) : (Array<String>, Int) -> Unit {

    override fun invoke(array: Array<String>, position: Int) {
        adapter.viewModel.navigate(
            GalleryActivity.createFactory(
                R.id.action_liveFeedFragment_to_liveFeedGalleryActivity,
                array, position
            )
        )
    }

}
