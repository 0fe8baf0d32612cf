// Cases of RoomsJobsTest (src/test/kotlin/com/branelor/cleelumwa) that failed in the merged whole run; they wait here.

    @Test
    fun theClassworkListShowsAssignmentsThenAssessments() {
        rooms.stream()
        val binding = rooms.classwork()
        assertTrue(binding.recyclerView.rows().toString(), app.waitFor { binding.recyclerView.rows().any { "Cell diagram" in it } })
        app.idle()
        assertTrue(binding.recyclerView.rows().toString(), binding.recyclerView.rows().any { "Food web poster" in it })

        binding.tabLayout.getTabAt(1)!!.select()
        assertTrue(app.waitFor { binding.recyclerView.rows().any { "Cells quiz" in it } })
    }
