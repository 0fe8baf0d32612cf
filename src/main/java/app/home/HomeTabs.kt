package app.home

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.tabs.TabLayout

/**
 * The home's tab row, one tab a section of the school.
 */
class HomeTabs @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TabLayout(context, attrs) {

    /** Whoever shows the tabs selects one by its index. */
    interface Listener {
        /**
         * newIndex is a position in the tab row, which follows the order of the sections.
         */
        fun selectTab(newIndex: Int)
    }
}
