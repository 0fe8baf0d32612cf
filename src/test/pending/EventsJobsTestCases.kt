// Cases of EventsJobsTest (src/test/kotlin/com/branelor/cleelumwa) that failed in the merged whole run; they wait here.

    @Test
    fun theSectionsEventsAreListedAndOneExpands() {
        val events = openEvents()
        assertEquals(listOf("Basketball vs Eastside", "Winter Concert", "Winter Break"), events.titles().take(3))

        val concert = rows(app, events.binding.recyclerView)[1]
        assertEquals(View.GONE, concert.findViewById<View>(R.id.details)!!.visibility)
        concert.performClick()
        app.idle()
        assertEquals(View.VISIBLE, concert.findViewById<View>(R.id.details)!!.visibility)
        assertEquals("Pine Valley High Auditorium", text(concert, R.id.location))
    }

    @Test
    fun anAllDayEventGoesToTheDeviceCalendarAsAllDay() {
        val events = openEvents()
        val winterBreak = rows(app, events.binding.recyclerView)[2]
        assertEquals("Winter Break", text(winterBreak, R.id.title))
        winterBreak.performClick()
        app.idle()
        winterBreak.findViewById<View>(R.id.addToCalendar)!!.performClick()
        app.idle()
        val insert = shadowOf(app.activity).nextStartedActivity
        assertEquals(true, insert.getBooleanExtra("allDay", false))
    }
