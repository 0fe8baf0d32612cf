package manager

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import common.SettingsStore

/**
 * The school this build serves (client id, parent organization, SKU) and the server address.
 *
 * The server address is read here only: the preference [KEY_SERVER_URL], else the system
 * property of the same name, else [DEFAULT_SERVER_URL].
 */
class ManagerFunctions {

    /**
     * All three stay null until setSchoolInfo; until then the getters return the caller's default.
     */
    private var schoolClientId: Int? = null
    private var parentOrgId: Int? = null
    private var sku: String? = null
    private var preferences: SharedPreferences? = null

    fun setSchoolInfo(schoolClientId: Int, parentOrgId: Int, sku: String) {
        this.schoolClientId = schoolClientId
        this.parentOrgId = parentOrgId
        this.sku = sku
    }

    fun getSku(default: String): String = sku ?: default

    fun getSchoolClientId(default: Int): Int = schoolClientId ?: default

    fun getParentOrgId(default: Int): Int = parentOrgId ?: default

    /**
     * Until this runs getBaseUrl skips the preference and goes to the system property.
     */
    fun initializeSharedPreferences(context: Context) {
        preferences = SettingsStore.preferencesOf(context)
    }

    /**
     * Order: stored preference, then system property, then DEFAULT_SERVER_URL.
     */
    fun getBaseUrl(): String =
        preferences?.getString(KEY_SERVER_URL, null)
            ?: System.getProperty(KEY_SERVER_URL)
            ?: DEFAULT_SERVER_URL

    fun getApiUrl(): String = getBaseUrl()

    /** The sign-in service the social sign-in buttons open: the preference [KEY_SOCIAL_SIGN_IN_URL], else the server. */
    fun getSocialSignInUrl(): String = preferences?.getString(KEY_SOCIAL_SIGN_IN_URL, null) ?: getBaseUrl()

    /** Shows the school and server this build talks to. */
    fun show(fragmentManager: FragmentManager) {
        InfoDialog().apply {
            // The text goes through arguments so the dialog can rebuild it after recreation.
            arguments = Bundle().apply {
                // -1 and an empty SKU show values never set by setSchoolInfo.
                putString(
                    "info",
                    "SKU: ${getSku("")}\nClient: ${getSchoolClientId(-1)}\n" +
                        "Organization: ${getParentOrgId(-1)}\nServer: ${getBaseUrl()}"
                )
            }
        }.show(fragmentManager, "manager_functions")
    }

    class InfoDialog : DialogFragment() {
        /**
         * The OK button has no listener, so it only dismisses the dialog.
         */
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
            AlertDialog.Builder(requireContext())
                .setMessage(requireArguments().getString("info"))
                .setPositiveButton(android.R.string.ok, null)
                .create()
    }

    companion object {
        const val KEY_SERVER_URL = "server_url"
        const val KEY_SOCIAL_SIGN_IN_URL = "social_sign_in_url"
        const val DEFAULT_SERVER_URL = "http://localhost:8080/"
    }
}
