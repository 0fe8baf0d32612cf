package patterns

import android.util.Patterns
import java.util.regex.Pattern

/**
 * The web-address pattern AppUtilsKt's extractLastUrl finds links with.
 */
object UrlPatterns {
    /**
     * Android's built-in web-address pattern. It also matches addresses written without a scheme.
     */
    val UrlRegex: Pattern = Patterns.WEB_URL
}
