// RoomsDeepLinkJobsTest (from src/test/kotlin/com/branelor/cleelumwa/RoomsJobsTest.kt) failed in the merged whole run; it waits here.

/** A notification of a classwork post of Art 7 (class id ART7): that class becomes current and its classwork opens. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class RoomsDeepLinkJobsTest {

    @get:Rule
    val app = AppRule(
        signIn = "sam.rivera@example.org" to "Tulip-Field-9",
        extras = mapOf("content_type" to "rooms_classwork", "content" to """{"class_id":"ART7","chat_thread_id":"","resource_id":""}""")
    )

    @Test
    fun theClassworkListOfTheLinkedClassOpens() {
        assertTrue("${app.currentFragment}", app.waitFor { app.currentFragment is ClassworkListFragment })
        val binding = (app.currentFragment as ClassworkListFragment).binding as AssessmentListBindingBase
        assertTrue(binding.recyclerView.rows().toString(), app.waitFor { binding.recyclerView.rows().any { "Still life sketch" in it } })
    }
}
