/*
 * Maps the icon name a section comes with to its drawable by scanning the entries in declaration
 * order, falling back to DEFAULT for any name that matches none.
 */
package app.icons

import androidx.annotation.DrawableRes
import com.branelor.cleelumwa.R

/**
 * The menu icon of a school section, by the icon name the server gives the section.
 */
enum class SectionIcon(val iconName: String, @DrawableRes val icon: Int) {
    HOME("home", R.drawable.ic_section_home),
    /**
     * FEED and NEWS share the news drawable.
     */
    FEED("feed", R.drawable.ic_section_news),
    NEWS("news", R.drawable.ic_section_news),
    CALENDAR("calendar", R.drawable.ic_section_events),
    ATHLETICS("athletics", R.drawable.ic_section_athletics),
    STAFF("staff", R.drawable.ic_section_staff),
    DINING("dining", R.drawable.ic_section_dining),
    BELL("bell", R.drawable.ic_section_notifications),
    DOCUMENTS("documents", R.drawable.ic_section_documents),
    PAGES("pages", R.drawable.ic_section_pages),
    FORMS("forms", R.drawable.ic_section_forms),
    DEFAULT("", R.drawable.ic_section_default);

    companion object {
        /**
         * The match is exact and case-sensitive; for example, "Calendar" matches no entry and
         * returns DEFAULT.
         */
        fun fromIcon(iconName: String): SectionIcon = values().firstOrNull { it.iconName == iconName } ?: DEFAULT
    }
}
