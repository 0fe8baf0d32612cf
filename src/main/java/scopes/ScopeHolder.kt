package scopes

import do_.l_2
import on.r0_2

/**
 * Exposes a scope alongside whatever r0_2 requires.
 */
interface ScopeHolder : r0_2 {
    val scope: l_2
}
