/*
 * Carries an article to the details screen: toBundle stores it as Serializable under "article",
 * and fromBundle reads it back, throwing IllegalArgumentException when the key is absent or its
 * value is null.
 */
package news.viewmodel

import android.os.Bundle
import androidx.navigation.NavArgs
import com.branelor.media.news.ui.model.NewsUI

data class NewsDetailsArgs(val article: NewsUI) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply { putSerializable("article", article) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NewsDetailsArgs {
            // Setting the class loader lets the bundle deserialize the article's class.
            bundle.setClassLoader(NewsDetailsArgs::class.java.classLoader)
            if (!bundle.containsKey("article")) {
                throw IllegalArgumentException("Required argument \"article\" is missing and does not have an android:defaultValue")
            }
            // A value of another type fails this cast with a ClassCastException instead.
            val article = bundle.get("article") as NewsUI?
                ?: throw IllegalArgumentException("Argument \"article\" is marked as non-null but was passed a null value.")
            return NewsDetailsArgs(article)
        }
    }
}
