package common

import android.net.Uri
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Null-safe checks and defaults shared by the screens.
 */
object ListUtils {

    /** A value counts when it is true, a non-empty text or collection, or any other non-null value. */
    @JvmStatic
    fun isNotEmpty(value: Any?): Boolean = when (value) {
        // A Boolean counts by its value, so false counts as empty, like null. Numbers count even
        // when zero.
        null -> false
        is Boolean -> value
        is CharSequence -> value.isNotEmpty()
        is Collection<*> -> value.isNotEmpty()
        is Map<*, *> -> value.isNotEmpty()
        else -> true
    }

    @JvmStatic
    fun hasValue(value: Any?): Boolean = isNotEmpty(value)

    @JvmStatic
    fun isPresent(value: Any?): Boolean = isNotEmpty(value)

    @JvmStatic
    fun isNullOrEmpty(list: Collection<*>?): Boolean = list.isNullOrEmpty()

    @JvmStatic
    fun isNotNullOrEmpty(text: CharSequence?): Boolean = !text.isNullOrEmpty()

    /**
     * Unlike isNotNullOrEmpty, text made only of whitespace gives false.
     */
    @JvmStatic
    fun hasText(text: CharSequence?): Boolean = !text.isNullOrBlank()

    @JvmStatic
    fun isTrue(value: Boolean?): Boolean = value == true

    @JvmStatic
    fun toBoolean(value: Boolean?): Boolean = value == true

    @JvmStatic
    fun orFalse(value: Boolean?): Boolean = value ?: false

    @JvmStatic
    fun orZero(value: Int?): Int = value ?: 0

    @JvmStatic
    fun orDefault(value: Int?): Int = value ?: 0

    /**
     * The orEmpty overloads give each type's default: 0, false or empty text.
     */
    @JvmStatic
    fun orEmpty(value: Int?): Int = value ?: 0

    @JvmStatic
    fun orEmpty(value: Boolean?): Boolean = value ?: false

    @JvmStatic
    fun orEmpty(value: String?): String = value ?: ""

    @JvmStatic
    fun toIndex(position: Int?): Int = position ?: 0

    @JvmStatic
    fun isFirst(position: Int): Boolean = position == 0

    /** Ids and timestamps are valid when positive. */
    @JvmStatic
    fun isValidId(id: Int?): Boolean = id != null && id > 0

    @JvmStatic
    fun isValidId(id: Long?): Boolean = id != null && id > 0

    /** An attachment limit of zero or less means no limit. */
    @JvmStatic
    fun isLimitSet(limit: Int?): Boolean = limit != null && limit > 0

    /**
     * True for null as well as for zero or less.
     */
    @JvmStatic
    fun isLimitUnset(limit: Int?): Boolean = !isLimitSet(limit)

    /** Destination ids are resource ids; 0 is no destination. */
    @JvmStatic
    fun contains(resId: Int): Boolean = resId != 0

    /** The label of a link: its host, or the link itself when it has none. */
    @JvmStatic
    fun resolveLink(link: String): String = Uri.parse(link).host ?: link

    /** Reads a yyyy-MM-dd date; null when it does not parse. */
    @JvmStatic
    fun toCalendar(date: String?): Calendar? {
        if (date.isNullOrEmpty()) return null
        return try {
            // SimpleDateFormat is lenient by default, so out-of-range fields roll over instead of
            // failing; for example, month 13 becomes January of the next year.
            val parsed = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date) ?: return null
            // The calendar is set to midnight of that day in the device's default time zone.
            Calendar.getInstance().apply { time = parsed }
        } catch (e: ParseException) {
            null
        }
    }
}
