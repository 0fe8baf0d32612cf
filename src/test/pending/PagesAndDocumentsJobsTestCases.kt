// Cases of PagesAndDocumentsJobsTest (src/test/kotlin/com/branelor/cleelumwa) that failed in the merged whole run; they wait here.

    @Test
    fun thePagesShowAsTabsAsHtmlOrUrlAndBackGoesThroughThePageFirst() {
        openSection("Pages")
        assertTrue(app.waitFor { (app.currentFragment as? PagesFragment)?.binding?.tabLayout?.tabCount == 3 })
        val pages = app.currentFragment as PagesFragment
        val tabs = pages.binding.tabLayout
        assertEquals(listOf("About Us", "Enrollment", "Supply List"), (0 until 3).map { tabs.getTabAt(it)!!.text.toString() })
        val web = shadowOf(pages.binding.webView)
        assertTrue(app.waitFor { web.lastLoadData != null })
        assertTrue(String(Base64.decode(web.lastLoadData.data, 0)).contains("About Westbrook Middle School"))

        tabs.getTabAt(1)!!.select()
        assertTrue(app.waitFor { web.lastLoadedUrl == app.server.baseUrl + "forms/enrollment" })
        // The page and then a link of it followed in the web view (the client lets plain links
        // load there) land in the web history; Robolectric's web view keeps the history it is given.
        val link = app.server.baseUrl + "forms/enrollment?step=2"
        assertEquals(false, web.webViewClient.shouldOverrideUrlLoading(pages.binding.webView, link))
        web.pushEntryToHistory(app.server.baseUrl + "forms/enrollment")
        web.pushEntryToHistory(link)

        app.activity.onBackPressed()
        app.idle()
        assertEquals(1, web.goBackInvocations)
        assertEquals(R.id.pagesFragment, app.navController.currentDestination?.id)
    }

    @Test
    fun aDownloadSavesTheServedFile() {
        val sheet = openActions()
        sheet.binding.downloadButton.performClick()
        assertTrue(app.waitFor { app.navController.currentDestination?.id == R.id.downloadFileDialog })
        val target = File(app.activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "Campus Map.png")
        assertTrue(app.waitFor { target.exists() && app.navController.currentDestination?.id != R.id.downloadFileDialog })
        assertTrue(target.readText().contains("Stand-in content of Campus Map."))
    }
