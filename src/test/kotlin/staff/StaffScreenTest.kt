@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package staff

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.ui.BaseViewModelFragment
import com.branelor.cleelumwa.R
import com.branelor.media.staff.ui.StaffFragment
import com.branelor.media.staff.ui.StaffViewModel
import com.branelor.media.staff.ui.details.StaffDetailBottomSheet
import interceptor.SectionsRequestInterceptor
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import permissions.PermissionsManager
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import server.SchoolServer

/**
 * The staff section shown: its directory, a department nobody works in (the empty state), and a
 * staff member's sheet: call (the phone permission asked for first), e-mail, and the link opened in
 * the in-app web view.
 */
@RunWith(RobolectricTestRunner::class)
class StaffScreenTest {
    private val server = SchoolServer().start()
    private val api = Retrofit.Builder().baseUrl(server.baseUrl)
        .client(OkHttpClient.Builder().addInterceptor(SectionsRequestInterceptor().apply { sectionId = 5103L }).build())
        .addConverterFactory(GsonConverterFactory.create()).build().create(StaffAPI::class.java)
    private val factory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
            StaffViewModel::class.java -> StaffViewModel(api)
            else -> StaffDetailViewModel()
        } as T
    }
    private lateinit var activity: AppCompatActivity
    private lateinit var host: NavHostFragment

    @After
    fun tearDown() = server.shutdown()

    private fun idle() = repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(5) }

    private fun until(what: String, condition: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError(what)
    }

    private fun showStaff(): StaffFragment {
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).create().start().resume().get()
        activity.setTheme(R.style.AppTheme)
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentPreAttached(fm: FragmentManager, f: Fragment, context: Context) {
                (f as? BaseViewModelFragment<*>)?.viewModelFactory = factory
                (f as? StaffDetailBottomSheet)?.let {
                    it.factory = factory
                    it.permissionsManager = PermissionsManager()
                }
            }
        }, true)
        host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        val inflater = host.navController.navInflater
        host.navController.graph = inflater.inflate(R.navigation.staff_nav_graph).apply {
            addDestination(inflater.inflate(R.navigation.webview_fragment_nav_graph))
        }
        idle()
        val staff = host.childFragmentManager.primaryNavigationFragment as StaffFragment
        until("directory") { staff.adapter.itemCount == 3 }
        layout()
        return staff
    }

    private fun layout() {
        activity.window.decorView.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        activity.window.decorView.layout(0, 0, 1080, 1920)
        idle()
    }

    private fun openMember(staff: StaffFragment, position: Int): StaffDetailBottomSheet {
        staff.binding.staffList.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        until("member sheet") { host.navController.currentDestination?.id == R.id.staffDetailBottomSheet }
        idle()
        return host.childFragmentManager.fragments.filterIsInstance<StaffDetailBottomSheet>().single()
    }

    @Test
    fun theDirectoryIsShownAndADepartmentWithNoStaffShowsTheEmptyText() {
        val staff = showStaff()
        val first = staff.binding.staffList.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Dana Whitfield", first.findViewById<TextView>(R.id.staff_name)!!.text.toString())
        assertEquals(View.GONE, staff.binding.root.findViewById<View>(R.id.empty_text)!!.visibility)

        staff.getViewModel().selectDepartment(33)
        until("empty state") { staff.binding.root.findViewById<View>(R.id.empty_text)!!.visibility == View.VISIBLE }
        assertEquals(0, staff.adapter.itemCount)
    }

    @Test
    fun aCallWaitsForThePhonePermission() {
        val sheet = openMember(showStaff(), 0)
        assertEquals("Dana Whitfield", sheet.binding.root.findViewById<TextView>(R.id.staff_name)!!.text.toString())
        sheet.binding.callButton.performClick()
        idle()
        assertNull(shadowOf(activity).nextStartedActivity)
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CALL_PHONE), asked.requestedPermissions.toList())

        shadowOf(activity.application).grantPermissions(Manifest.permission.CALL_PHONE)
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        idle()
        val call = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CALL, call.action)
        assertEquals("tel:555-0101", call.data.toString())
    }

    @Test
    fun anEmailIsWrittenAndTheLinkOpensInTheWebView() {
        val staff = showStaff()
        val sheet = openMember(staff, 0)
        sheet.binding.emailButton.performClick()
        idle()
        val mail = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:d.whitfield@example.org", mail.data.toString())

        sheet.binding.linkButton.performClick()
        until("web view") { host.navController.currentDestination?.id == R.id.webViewFragment }
        assertEquals(server.baseUrl + "staff/whitfield", host.navController.currentBackStackEntry!!.arguments!!.getString("url"))
    }
}
