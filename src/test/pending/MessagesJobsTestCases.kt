// Cases of MessagesJobsTest (src/test/kotlin/com/branelor/cleelumwa) that failed in the merged whole run; they wait here.

    @Test
    fun aMessageNotSentIsDeletedOnlyHere() {
        val thread = openThread()
        await { shownTexts().contains("Does the bus leave at eight?") }
        thread.threadViewModel.messagesRepository.stopSocket("")
        send(thread, "typo")
        await { shownTexts().contains(app.activity.getString(R.string.error_banner_content)) }

        shownView("typo").performClick()
        await { thread.childFragmentManager.findFragmentByTag("MessageFailedSheet")?.view != null }
        thread.childFragmentManager.findFragmentByTag("MessageFailedSheet")!!.requireView().findViewById<View>(R.id.delete_button)!!.performClick()

        await { !shownTexts().contains("typo") }
        assertFalse(serverHas("thread-1", "typo"))
    }

    @Test
    fun anOwnMessageIsCopiedSharedEditedAndDeleted() {
        val thread = openThread()
        await { shownTexts().contains("Does the bus leave at eight?") }
        send(thread, "The bus leaves at 8.")
        await { serverHas("thread-1", "The bus leaves at 8.") }
        await { sent(thread, "The bus leaves at 8.") }

        messageOptions(thread, "The bus leaves at 8.").requireView().findViewById<View>(R.id.copy_option)!!.performClick()
        val clipboard = app.activity.getSystemService(ClipboardManager::class.java)!!
        await { clipboard.primaryClip?.getItemAt(0)?.text?.toString() == "The bus leaves at 8." }

        messageOptions(thread, "The bus leaves at 8.").requireView().findViewById<View>(R.id.share_option)!!.performClick()
        await { shadowOf(app.activity).nextStartedActivity?.let { Intent.ACTION_CHOOSER == it.action } == true }

        messageOptions(thread, "The bus leaves at 8.").requireView().findViewById<View>(R.id.edit_option)!!.performClick()
        val input = thread.binding.senderBox.findViewById<TextInputLayout>(R.id.message_input)!!
        await { input.editText!!.text.toString() == "The bus leaves at 8." }
        send(thread, "The bus leaves at 8:15.")
        await { serverHas("thread-1", "The bus leaves at 8:15.") && !serverHas("thread-1", "The bus leaves at 8.") }
        await { sent(thread, "The bus leaves at 8:15.") }

        messageOptions(thread, "The bus leaves at 8:15.").requireView().findViewById<View>(R.id.delete_option)!!.performClick()
        await { !serverHas("thread-1", "The bus leaves at 8:15.") && !shownTexts().contains("The bus leaves at 8:15.") }
    }

    @Test
    fun aMessageIsTranslatedToSpanishAndBack() {
        val thread = openThread()
        messageOptions(thread, "Thank you, I will sign it tonight.").requireView().findViewById<View>(R.id.translate_option)!!.performClick()
        await { shownTexts().contains("Gracias, la firmaré esta noche.") }

        val sheet = messageOptions(thread, "Gracias, la firmaré esta noche.")
        assertEquals(app.activity.getString(R.string.show_original_language), sheet.requireView().findViewById<TextView>(R.id.translate_option)!!.text.toString())
        sheet.requireView().findViewById<View>(R.id.translate_option)!!.performClick()
        await { shownTexts().contains("Thank you, I will sign it tonight.") }
    }

    @Test
    fun aMessageIsReportedWithAReason() {
        val thread = openThread()
        messageOptions(thread, "Thank you, I will sign it tonight.").requireView().findViewById<View>(R.id.report_option)!!.performClick()
        await { app.currentFragment is ReportMessageFragment }
        val form = app.currentFragment!!.requireView()
        form.findViewById<TextView>(R.id.et_report)!!.text = "Not for this thread."
        app.waitFor(500) { false }
        assertFalse(form.findViewById<View>(R.id.submit_button)!!.isEnabled) // no reason yet
        form.findViewById<View>(R.id.rb_inappropiate)!!.performClick()
        await { form.findViewById<View>(R.id.submit_button)!!.isEnabled }
        form.findViewById<View>(R.id.submit_button)!!.performClick()

        await { app.currentFragment is MessagesThreadFragment && dialogOf<ReportConfirmationAlertFragment>() != null }
        assertTrue(app.server.data.find("chat_messages", "m-2")!!.get("isFlagged").asBoolean)
    }

    @Test
    fun aTextMessageIsSent() {
        val thread = openThread()
        await { shownTexts().contains("Does the bus leave at eight?") }
        send(thread, "Yes, at eight sharp.")

        await { serverHas("thread-1", "Yes, at eight sharp.") }
        await { shownTexts().contains("Yes, at eight sharp.") }
    }

    @Test
    fun aThreadShowsItsMessages() {
        openThread()
        await { shownTexts().containsAll(listOf("Field trip permission",
            "Hello, the permission slip for Friday is attached.", "Thank you, I will sign it tonight.", "Does the bus leave at eight?")) }
    }

    @Test
    fun aMessageThatFailsToSendIsRetriedAndGoes() {
        val thread = openThread()
        await { shownTexts().contains("Does the bus leave at eight?") }
        thread.threadViewModel.messagesRepository.stopSocket("") // the connection is lost
        send(thread, "Bring a packed lunch.")
        await { shownTexts().contains(app.activity.getString(R.string.error_banner_content)) }
        assertFalse(serverHas("thread-1", "Bring a packed lunch."))

        app.activity.onBackPressed() // and in again: the thread's channel is joined anew
        val again = openThread()
        await { shownTexts().contains("Bring a packed lunch.") }
        shownView("Bring a packed lunch.").performClick()
        await { again.childFragmentManager.findFragmentByTag("MessageFailedSheet")?.view != null }
        again.childFragmentManager.findFragmentByTag("MessageFailedSheet")!!.requireView().findViewById<View>(R.id.retry_button)!!.performClick()

        await { serverHas("thread-1", "Bring a packed lunch.") }
    }
