package common

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * A new formatter is made on each call because SimpleDateFormat instances are not thread-safe to
 * share.
 */
private fun utcFormat(pattern: String) = SimpleDateFormat(pattern, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }

/** Reads an ISO-8601 UTC time, with or without fractions of a second (up to microseconds); null when it is not one. */
fun String.parseIsoUtc(): Date? {
    // Drops fractions and turns Z or ±hh:mm into ±hhmm for the Z pattern, so
    // T10:20:30.123456+02:00 becomes T10:20:30+0200.
    val plain = replace(Regex("\\.\\d+"), "").replace("Z", "+0000").replace(Regex("([+-]\\d\\d):(\\d\\d)$"), "$1$2")
    return try {
        utcFormat("yyyy-MM-dd'T'HH:mm:ssZ").parse(plain)
    } catch (e: Exception) {
        null
    }
}

/** "Sep 17" (or "Sep 17, 2026" [withYear]) of an ISO time, in the device's time zone; the text itself when it is not a time. */
fun String.formatMonthDayYear(withYear: Boolean = false): String =
    parseIsoUtc()?.let { SimpleDateFormat(if (withYear) "MMM d, yyyy" else "MMM d", Locale.US).format(it) } ?: this

/** "6:20 PM" of an ISO time (fractions up to microseconds allowed), in the device's time zone; empty when it is not a time. */
fun String.formatIsoMicrosTime12h(): String =
    parseIsoUtc()?.let { SimpleDateFormat("h:mm a", Locale.US).format(it) } ?: ""

/** The date as ISO-8601 UTC with milliseconds, as messages carry their creation time. */
fun Date.toIsoString(): String = utcFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").format(this)
