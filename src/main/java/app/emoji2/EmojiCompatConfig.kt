/*
 * Declares a concrete subclass of l_2 with no members of its own.
 */
package app.emoji2

import androidx.emoji2.text.l_2

class EmojiCompatConfig : l_2()
