/*
 * Function object joining a pair's first and second values with one space.
 */
package app.chat

import user.UserPair

object UserPairLabel : (UserPair) -> String {
    override fun invoke(p1: UserPair): String = listOf(p1.first, p1.second).joinToString(" ")
}
