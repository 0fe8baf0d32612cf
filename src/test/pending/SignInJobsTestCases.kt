// Cases of SignInJobsTest (src/test/kotlin/com/branelor/cleelumwa) that failed in the merged whole run; they wait here.

    @Test
    fun signingOutInTheSettingsEndsTheSession() {
        signInGuardianAndAcceptTheTerms()
        val wards = wardSwitcher()
        assertTrue(app.waitFor { classNames().isNotEmpty() })
        wards.findViewById<View>(R.id.wardSettingsButton)!!.performClick()
        assertTrue(app.waitFor { app.currentFragment is SettingsFragment })

        (app.currentFragment as SettingsFragment).binding.signOut.performClick()

        assertTrue(app.waitFor { app.activity.mainViewModel.userState.value?.value == false })
        assertTrue(preferences.getString("auth_token", null) == null)
        assertTrue(app.waitFor { frames(); wards.texts() == listOf("", "Settings") })
        assertTrue(classNames().isEmpty())
        // The rooms ask for a sign-in again.
        app.activity.binding.modeSwitch.performClick()
        assertTrue(app.waitFor { app.currentFragment is LoginFragment })
    }
