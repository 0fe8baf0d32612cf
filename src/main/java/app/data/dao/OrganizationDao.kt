/*
 * Stores schools, their sections and each section's filters through Room, using REPLACE inserts so
 * a repeated primary key overwrites the stored row. insertSchools runs as one transaction: it
 * empties schools, then writes each school header followed by its sections and their filters. It
 * returns only the school row ids. deleteSchool and deleteSections only change is_checked on a
 * school row.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import entity.Filter
import entity.FilterInput
import entity.School
import entity.SchoolWithSections
import entity.Section
import entity.SectionInput
import kotlinx.coroutines.flow.Flow

@Dao
interface OrganizationDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertDetails(section: Section): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertItem(filter: Filter): Long

    @Query("SELECT * FROM schools")
    suspend fun getAllSchools(): List<SchoolWithSections>

    @Query("SELECT * FROM schools")
    fun observeSchools(): Flow<List<SchoolWithSections>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertHeader(school: School): Long

    // Clears the stored schools, then inserts each school with its sections
    @Transaction
    suspend fun insertSchools(schools: List<FilterInput>): List<Long> {
        // This runs before any insert, so schools missing from the input are gone afterwards.
        deleteAllSchools()
        // For example, two inputs yield two school row ids in input order, while section and
        // filter ids are not returned.
        return schools.map { filterInput ->
            val schoolId = insertHeader(filterInput.school)
            insertSections(filterInput.sections)
            schoolId
        }
    }

    @Transaction
    suspend fun insertSections(sections: List<SectionInput>): List<Long> {
        return sections.map {
            val sectionId = insertDetails(it.section)
            val items = it.filters.map { insertItem(it)}
            sectionId
        }
    }

    /**
     * Unchecks the school with this id; no row is removed.
     */
    @Query("UPDATE schools SET is_checked = 0 WHERE id = :remoteItems")
    suspend fun deleteSchool(remoteItems: Long)

    /**
     * Marks the school row with this id as checked; this query updates schools, not sections.
     */
    @Query("UPDATE schools SET is_checked = 1 WHERE id = :remoteItems")
    suspend fun deleteSections(remoteItems: Long)

    @Query("DELETE FROM schools")
    suspend fun deleteAllSchools()
}
