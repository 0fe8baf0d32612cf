package com.branelor.cleelumwa

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.databinding2.LoginBindingImpl
import com.branelor.auth.login.ui.LoginFragment
import com.branelor.auth.login.ui.TermsOfUseFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Sign-in from the app's start: the rooms switch without a user opens the login. */
@RunWith(RobolectricTestRunner::class)
class LoginFromTheAppTest {

    @get:Rule
    val app = AppRule()

    private fun openLogin(): LoginBindingImpl {
        val modeSwitch = app.activity.binding.modeSwitch
        assertTrue(app.waitFor { modeSwitch.visibility == View.VISIBLE })
        modeSwitch.performClick()
        assertTrue(app.waitFor { app.currentFragment is LoginFragment })
        return (app.currentFragment as LoginFragment).binding as LoginBindingImpl
    }

    @Test
    fun aWrongPasswordShowsTheServersErrorAndStaysOnTheLogin() {
        val login = openLogin()
        login.usernameField.setText("pat.rivera@example.org")
        login.etPassword.setText("not-the-password")
        login.loginButton.performClick()

        assertTrue(app.waitFor { shownTexts().contains("Invalid email or password.") })
        assertTrue(app.currentFragment is LoginFragment)
    }

    @Test
    fun theRightPasswordOfAUserWithPendingTermsOpensTheTermsOfUse() {
        val login = openLogin()
        login.usernameField.setText("pat.rivera@example.org")
        login.etPassword.setText("Maple-Leaf-42")
        login.loginButton.performClick()

        assertTrue(app.waitFor { app.currentFragment is TermsOfUseFragment })
    }

    private fun shownTexts(): List<String> {
        val texts = mutableListOf<String>()
        fun walk(view: View) {
            if (view is TextView) texts += view.text.toString()
            if (view is ViewGroup) (0 until view.childCount).forEach { walk(view.getChildAt(it)) }
        }
        walk(app.activity.window.decorView)
        return texts
    }
}

/** A signed-in user who has not accepted the terms of use gets them first. */
@RunWith(RobolectricTestRunner::class)
class TermsOfUseFromTheAppTest {

    @get:Rule
    val app = AppRule(signIn = "pat.rivera@example.org" to "Maple-Leaf-42")

    @Test
    fun theTermsAreShownAndAcceptIsOffUntilTheEnd() {
        assertTrue(app.waitFor { app.currentFragment is TermsOfUseFragment })
        val terms = app.currentFragment as TermsOfUseFragment
        assertFalse(terms.binding.acceptTermsOfUseButton.isEnabled)
        assertEquals(R.id.termsOfUseFragment, app.navController.currentDestination?.id)
    }
}
