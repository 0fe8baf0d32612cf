@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package dining

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.dining.DiningViewModel
import app.dining2.DiningDataSourceFactory
import app.dining2.DiningRepository
import app.organization.OrganizationMapper
import app.organization.OrganizationRepository
import app.organization.SchoolsFetchFlow
import com.branelor.cleelumwa.R
import com.branelor.db.BlackHatDb
import com.branelor.media.dining.ui.DiningFragment
import common.Resource
import common.SettingsStore
import filter.ItemMapper
import interceptor.SectionsRequestInterceptor
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import menus.DiningAPI
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import organization.OrganizationApi
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import server.SchoolServer

/**
 * The dining section shown: its menus day by day (a day with no lunch hides the lunch line), the
 * USDA disclaimer when the server gives none, a menu chosen as filter, and the statement link in
 * the in-app web view.
 */
@RunWith(RobolectricTestRunner::class)
class DiningScreenTest {
    private val server = SchoolServer().start()
    private val db = BlackHatDb.build(RuntimeEnvironment.getApplication())
    private val retrofit = Retrofit.Builder().baseUrl(server.baseUrl)
        .client(OkHttpClient.Builder().addInterceptor(SectionsRequestInterceptor().apply { sectionId = 5102L }).build())
        .addConverterFactory(GsonConverterFactory.create()).build()
    private lateinit var activity: AppCompatActivity
    private lateinit var host: NavHostFragment

    @After
    fun tearDown() {
        db.close()
        server.shutdown()
    }

    private fun idle() = repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(5) }

    private fun until(what: String, condition: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError(what)
    }

    private fun layout() {
        activity.window.decorView.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        activity.window.decorView.layout(0, 0, 1080, 4000)
        idle()
    }

    private fun showDining(): DiningFragment {
        val organizations = OrganizationRepository(retrofit.create(OrganizationApi::class.java), db.organizationDao(),
            SettingsStore(RuntimeEnvironment.getApplication()), OrganizationMapper(), 1946L)
        organizations.schools.value = runBlocking { (SchoolsFetchFlow(organizations, true).flow.last() as Resource.Success).data }
        organizations.selectSchool(102L)
        organizations.resetBadge(5102L)
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = DiningViewModel(
                DiningDataSourceFactory(DiningRepository(retrofit.create(DiningAPI::class.java))), organizations, ItemMapper()) as T
        }
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).create().start().resume().get()
        activity.setTheme(R.style.AppTheme)
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentPreAttached(fm: FragmentManager, f: Fragment, context: Context) {
                (f as? DiningFragment)?.viewModelFactory = factory
            }
        }, true)
        host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        val inflater = host.navController.navInflater
        host.navController.graph = inflater.inflate(R.navigation.dining_nav_graph).apply {
            addDestination(inflater.inflate(R.navigation.webview_fragment_nav_graph))
        }
        idle()
        val dining = host.childFragmentManager.primaryNavigationFragment as DiningFragment
        until("menus") { dining.adapter.itemCount > 0 }
        layout()
        return dining
    }

    @Test
    fun menusAreShownWithTheUsdaDisclaimerAndADayWithNoLunchHidesIt() {
        val dining = showDining()
        until("disclaimer") { dining.binding.disclaimer.text.isNotEmpty() }
        assertEquals(activity.getString(R.string.usda_disclaimer), dining.binding.disclaimer.text.toString())
        val menus = dining.adapter.currentList!!
        val noLunch = menus.indexOfFirst { it!!.lunch == null }
        val withLunch = menus.indexOfFirst { it!!.lunch != null }
        val rows = dining.binding.diningList
        assertEquals(View.GONE, rows.findViewHolderForAdapterPosition(noLunch)!!.itemView.findViewById<View>(R.id.lunch_text)!!.visibility)
        val lunch = rows.findViewHolderForAdapterPosition(withLunch)!!.itemView.findViewById<TextView>(R.id.lunch_text)!!
        assertEquals(View.VISIBLE, lunch.visibility)
        assertTrue(lunch.text.contains(menus[withLunch]!!.lunch!!))
    }

    @Test
    fun aMenuChosenFiltersTheDays() {
        val dining = showDining()
        val all = dining.adapter.currentList!!.size
        until("menus to filter by") { !dining.viewModel.filtersMutable.value.isNullOrEmpty() }
        dining.viewModel.selectFilterById(9201L)
        until("the menu's days") { dining.adapter.itemCount in 1 until all }
        assertTrue(dining.adapter.currentList!!.all { it!!.name == "Elementary" })
    }

    @Test
    fun theStatementOpensInTheWebView() {
        val dining = showDining()
        dining.binding.statement.performClick()
        until("web view") { host.navController.currentDestination?.id == R.id.webViewFragment }
        assertTrue(host.navController.currentBackStackEntry!!.arguments!!.containsKey("url"))
    }
}
