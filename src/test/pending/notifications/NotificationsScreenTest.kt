@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package notifications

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
import app.paging.PagingDataSourceFactory
import app.ui.BaseViewModelFragment
import com.branelor.cleelumwa.R
import com.branelor.db.BlackHatDb
import com.branelor.media.notifications.ui.NotificationsFragment
import groups.GroupsApi
import interceptor.SectionsRequestInterceptor
import notificationsmapping.NotificationsMapper
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import server.SchoolServer

/**
 * The notifications section shown: the section's notifications listed newest first, and a pull to
 * refresh that shows what the server has now and stops the spinner.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationsScreenTest {
    private val server = SchoolServer().start()
    private val db = BlackHatDb.build(RuntimeEnvironment.getApplication())
    private val retrofit = Retrofit.Builder().baseUrl(server.baseUrl)
        .client(OkHttpClient.Builder().addInterceptor(SectionsRequestInterceptor().apply { sectionId = 5004L }).build())
        .addConverterFactory(GsonConverterFactory.create()).build()
    private val repository = NotificationsRepository(
        retrofit.create(NotificationsApi::class.java), NotificationsMapper(), retrofit.create(GroupsApi::class.java),
        db.groupDao(), db.itemDao(), 1946L
    )
    private val factory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            NotificationsViewModel(PagingDataSourceFactory(repository)) as T
    }

    @After
    fun tearDown() {
        db.close()
        server.shutdown()
    }

    private fun until(what: String, condition: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError(what)
    }

    private fun showNotifications(): NotificationsFragment {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).create().start().resume().get()
        activity.setTheme(R.style.AppTheme)
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentPreAttached(fm: FragmentManager, f: Fragment, context: Context) {
                (f as? BaseViewModelFragment<*>)?.viewModelFactory = factory
            }
        }, true)
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        host.navController.setGraph(R.navigation.notifications_nav_graph)
        val fragment = host.childFragmentManager.primaryNavigationFragment as NotificationsFragment
        until("first page") { fragment.adapter.itemCount == 20 }
        activity.window.decorView.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        activity.window.decorView.layout(0, 0, 1080, 1920)
        shadowOf(Looper.getMainLooper()).idle()
        return fragment
    }

    private fun NotificationsFragment.row(position: Int): Pair<String, String> {
        val item = binding.recyclerView.findViewHolderForAdapterPosition(position)!!.itemView
        return item.findViewById<TextView>(R.id.tv_notification_body)!!.text.toString() to
            item.findViewById<TextView>(R.id.tv_notification_date)!!.text.toString()
    }

    @Test
    fun theSectionsNotificationsAreListed() {
        val fragment = showNotifications()
        assertEquals("School starts two hours late due to snow." to "Dec 28", fragment.row(0))
    }

    @Test
    fun pullToRefreshShowsWhatTheServerHasNow() {
        val fragment = showNotifications()
        server.data.rows("notifications").first().addProperty("message", "Snow day: school is closed.")
        fragment.binding.swipeRefresh.isRefreshing = true
        // The swipe's listener, as a pull calls it.
        fragment.binding.swipeRefresh.javaClass.getDeclaredField("mListener").apply { isAccessible = true }
            .get(fragment.binding.swipeRefresh).let { (it as androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener).onRefresh() }
        until("refreshed") { fragment.adapter.currentList?.firstOrNull()?.body?.startsWith("Snow day") == true }
        until("spinner stopped") { !fragment.binding.swipeRefresh.isRefreshing }
        assertFalse(fragment.binding.swipeRefresh.isRefreshing)
    }
}
