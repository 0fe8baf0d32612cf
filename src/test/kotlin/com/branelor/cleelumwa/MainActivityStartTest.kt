package com.branelor.cleelumwa

import com.branelor.app.home.ui.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * MainActivity, launched from the manifest's launcher intent with the manifest's application,
 * shows the media graph's start destination.
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityStartTest {

    @get:Rule
    val app = AppRule()

    @Test
    fun showsTheMediaGraphsStartDestination() {
        assertTrue(app.waitFor { app.currentFragment is HomeFragment })
        val graph = app.navController.graph
        assertEquals(R.id.main_navigation_graph, graph.id)
        assertEquals(R.id.homeFragment, graph.startDestinationId)
        assertEquals(R.id.homeFragment, app.navController.currentDestination?.id)
    }
}
