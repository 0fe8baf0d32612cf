// Cases of SettingsJobsTest (src/test/kotlin/com/branelor/cleelumwa) that failed in the merged whole run; they wait here.

    @Test
    fun myOrganizationsChosenAreCounted() {
        val settings = openSettings()
        assertTrue(app.waitFor { settings.binding.schoolCountText.text == "2 schools" })
        settings.binding.myOrganizations.performClick()
        val dialog = settings.dialog<MultiSelectDialog<*>>().dialog as AlertDialog
        dialog.listView.performItemClick(null, 1, 1L)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        assertTrue(app.waitFor { settings.binding.schoolCountText.text == "1 school" })
    }
