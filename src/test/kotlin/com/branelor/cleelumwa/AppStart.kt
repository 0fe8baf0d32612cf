package com.branelor.cleelumwa

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import server.DataStore
import server.SchoolServer
import java.io.File
import java.time.Duration

/**
 * The start command (README "Commands"), not a test: runs the app in its host the way a device launcher
 * does. Starts the stand-in school server on a free localhost port (data from stubs/data, or the folder
 * named by -Dschool.data), points the app's server setting at it, lets Robolectric create the application
 * from the manifest, launches the launcher activity from the launcher intent, runs the main looper until
 * the start's load is over (its loading background gone, for at most 20 s), prints the shown screen's view
 * tree and writes it as target/app-start.png. Asserts nothing.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class AppStart {

    /**
     * The server is shared by every test of the class, and so is its data.
     */
    companion object {
        private lateinit var server: SchoolServer

        // Runs before Robolectric creates the application, so the app reads the setting from its start.
        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = SchoolServer.startForApp()
            println("Stand-in school server at ${server.baseUrl} (data: ${DataStore.defaultFolder().absolutePath})")
        }

        /**
         * Shuts the server down once all tests of the class are done.
         */
        @AfterClass
        @JvmStatic
        fun stopServer() = server.shutdown()
    }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        println("Application: ${app.javaClass.name}")
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
        // Returns without failing, since this run asserts nothing.
        if (launch == null) {
            println("The manifest names no launcher activity.")
            return
        }
        // asSubclass throws if the launcher class is not an Activity.
        val activityClass = Class.forName(launch.component!!.className).asSubclass(Activity::class.java)
        val activity = Robolectric.buildActivity(activityClass, launch).setup().get()
        val root = activity.window.decorView
        // If this view is missing, loading is null and the loop below runs only once.
        val loading = root.findViewById<View>(R.id.loadingBackground)
        // Twenty seconds of wall clock, not looper time.
        val end = System.currentTimeMillis() + 20_000
        do {
            // The schools come on other threads and land through the main looper; its clock moves on for the frames.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        } while (loading?.visibility == View.VISIBLE && System.currentTimeMillis() < end)
        // A further 500 ms of looper time, so what the end of the load posted runs before the
        // screen is printed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        println("Screen of ${activity.javaClass.name}:")
        print(root, "")

        // createBitmap rejects a zero width or height, so an unlaid-out root still gives a 1×1
        // picture.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory of the run.
        val png = File("target/app-start.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Picture: ${png.absolutePath}")
    }

    private fun print(view: View, indent: String) {
        // An id with no resource entry name prints as its number.
        val id = if (view.id == View.NO_ID) "" else
            runCatching { " #" + view.resources.getResourceEntryName(view.id) }.getOrDefault(" #${view.id}")
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        // The else branch covers View.GONE.
        val visibility = when (view.visibility) { View.VISIBLE -> ""; View.INVISIBLE -> " (invisible)"; else -> " (gone)" }
        println("$indent${view.javaClass.name}$id$text$visibility")
        if (view is ViewGroup) (0 until view.childCount).forEach { print(view.getChildAt(it), "$indent  ") }
    }
}
