package urls

import android.net.Uri

/** The decoded value of the query parameter [name] of this URL, or null when it has none. */
fun String?.extractParam(name: String): String? = this?.let { Uri.parse(it).getQueryParameter(name) }
