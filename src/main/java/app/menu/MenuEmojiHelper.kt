/*
 * Declares MenuEmojiHelper as a subclass of l_2 that adds no members.
 */
package app.menu

import androidx.emoji2.text.l_2

class MenuEmojiHelper : l_2()
