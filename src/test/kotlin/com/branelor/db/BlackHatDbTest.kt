/*
 * Exercises BlackHatDb through its organization, group and device DAOs under Robolectric, each
 * test on a database built in open and closed in close. The organization tests check that
 * inserting a list of schools replaces the whole stored tree, child rows included, and that two
 * school calls flip isChecked. The group test checks that re-inserting a group keeps its checked
 * flag. The device test checks that a second insert of the same id is ignored and that the updates
 * change the row in place.
 */
package com.branelor.db

import entity.Device
import entity.Filter
import entity.FilterInput
import entity.NotificationGroup
import entity.School
import entity.Section
import entity.SectionInput
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BlackHatDbTest {
    private lateinit var db: BlackHatDb

    @Before
    fun open() {
        db = BlackHatDb.build(RuntimeEnvironment.getApplication())
    }

    @After
    fun close() = db.close()

    private fun school(id: Long) = School(id, "School $id", "alias$id", "token$id", false, true, false, "Open", "toggle")

    /**
     * Counts a table's rows with raw SQL through the open helper, bypassing the DAOs, so rows that
     * no DAO query returns still show up; use closes the cursor.
     */
    private fun count(table: String): Int =
        db.openHelper.readableDatabase.query("SELECT COUNT(*) FROM $table").use { it.moveToFirst(); it.getInt(0) }

    @Test
    fun insertSchoolsStoresTreeAndReplacesThePreviousOneByCascade() = runBlocking {
        val dao = db.organizationDao()
        // School 1 holds section 10, and section 10 holds filter 100, whose last field is 10 to
        // match the section's id; school 2 has no sections.
        dao.insertSchools(listOf(
            FilterInput(school(1), listOf(SectionInput(Section(10, "News", "news", "", 1, "", 1, 0), listOf(Filter(100, "All", 0, 10))))),
            FilterInput(school(2), emptyList())
        ))
        val stored = dao.observeSchools().first()
        assertEquals(listOf(1L, 2L), stored.map { it.school!!.id })
        assertEquals("News", stored[0].sections.single().section!!.name)
        assertEquals("All", stored[0].sections.single().filters.single().name)

        // Inserting a list that holds only school 3 leaves school 3 alone, and the raw counts show
        // that the section and filter rows under school 1 are gone too.
        dao.insertSchools(listOf(FilterInput(school(3), emptyList())))
        assertEquals(listOf(3L), dao.getAllSchools().map { it.school!!.id })
        assertEquals(0, count("section"))
        assertEquals(0, count("filters"))
    }

    @Test
    fun schoolSelectionUpdatesIsChecked() = runBlocking {
        val dao = db.organizationDao()
        dao.insertSchools(listOf(FilterInput(school(1), emptyList())))
        // Neither call removes the school here: deleteSections leaves isChecked true, deleteSchool
        // leaves it false, and the single row stays.
        dao.deleteSections(1)
        assertTrue(dao.getAllSchools().single().school!!.isChecked)
        dao.deleteSchool(1)
        assertFalse(dao.getAllSchools().single().school!!.isChecked)
    }

    @Test
    fun groupsKeepTheirSubscriptionWhenInsertedAgain() = runBlocking {
        val dao = db.groupDao()
        dao.insertAll(listOf(NotificationGroup(5, "Sports", false, 7)))
        // updateById(5) checks group 5. Re-inserting group 5 unchecked, next to a new group 6,
        // still leaves it checked; deleteById(5) then unchecks it instead of removing the row.
        dao.updateById(5)
        dao.insertAll(listOf(NotificationGroup(5, "Sports", false, 7), NotificationGroup(6, null, false, 7)))
        assertTrue(dao.getById(5)!!.isChecked)
        dao.deleteById(5)
        assertEquals(listOf(false, false), dao.observeAll().first().map { it.isChecked })
    }

    @Test
    fun deviceRowIsInsertedOnceAndUpdatedInPlace() = runBlocking {
        val dao = db.itemDao()
        dao.insert(Device(1, 0, false, null, null, "", false))
        // This second insert with id 1 and different values is ignored: the final row keeps the
        // first insert's 0 and false.
        dao.insert(Device(1, 9, true, "other", "other", "other", true))
        dao.updateDetails("uuid", "1033WA", 1)
        kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) { dao.setLastSync("fcm", 1) }
        assertEquals(Device(1, 0, false, "uuid", "1033WA", "fcm", true), dao.getCurrent())
        // updateStatus sets the second and third fields and turns the last one back to false,
        // leaving the three strings as they were set above.
        dao.updateStatus(42, true, 1)
        assertEquals(Device(1, 42, true, "uuid", "1033WA", "fcm", false), dao.observeById(1).first())
    }
}
