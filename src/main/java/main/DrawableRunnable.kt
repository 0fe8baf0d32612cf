package main

import android.graphics.drawable.Animatable
import android.view.View
import android.widget.ImageView
import app.layout.binding.MainBinding
import com.branelor.app.main.activity.MainActivity

/**
 * Posted on MainActivity's loading overlay while the app loads (LiveDataObserver kind 1, [kind] 1):
 * shows the loading background and overlay and starts the overlay's drawable when it animates.
 */
class DrawableRunnable(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        // Every kind takes the same branch.
        when (kind) {
            else -> {
                // The target must be a MainActivity whose binding is a MainBinding, or the cast
                // throws.
                val binding = (target as MainActivity).binding as MainBinding
                binding.loadingBackground.visibility = View.VISIBLE
                binding.loadingOverlay.visibility = View.VISIBLE
                ((binding.loadingOverlay as? ImageView)?.drawable as? Animatable)?.start()
            }
        }
    }
}
