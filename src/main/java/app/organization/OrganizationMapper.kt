/*
 * Turns the server's school objects (plain maps) into screen models and into database rows, and
 * turns stored rows back into screen models. Schools become OrganizationInfo, sections become
 * CalendarEvent and filters become NewsItem on one side; on the other they become School, Section
 * and Filter rows grouped by FilterInput and SectionInput. Missing keys take defaults from the
 * three map helpers at the end: 0, an empty string or an empty list. Section types go into the
 * database as enum ordinals and come back by index, so the two directions must use the same enum
 * order.
 */
package app.organization

import calendar.CalendarEvent
import calendar.CalendarEventType
import content.NewsItem
import entity.Filter
import entity.FilterInput
import entity.School
import entity.SchoolWithSections
import entity.Section
import entity.SectionInput
import organizationdata.OrganizationInfo

/**
 * Schools as the server sends them (plain JSON objects), as the database keeps them and as the
 * screens show them.
 */
class OrganizationMapper {

    /**
     * Each school's sections, and each section's filters, are sorted by "position". sortedBy is
     * stable, so equal positions keep the server's order, and a missing position counts as 0 and
     * sorts first. For example, sections at positions 3 and 1 come out 1 then 3. is_checked
     * defaults to true when absent.
     */
    fun toSchoolInfos(maps: List<Map<String, Any>>): List<OrganizationInfo> = maps.map { school ->
        OrganizationInfo(
            id = school.long("id"),
            name = school.text("name"),
            alias = school.text("organization_alias"),
            isActive = school["is_checked"] as Boolean? ?: true,
            sections = school.list("sections").sortedBy { it.long("position") }.map { section ->
                CalendarEvent(
                    id = section.long("id"),
                    title = section.text("name"),
                    icon = section.text("iconName"),
                    url = section.text("links"),
                    type = CalendarEventType.fromName(section["type"] as String?),
                    filters = section.list("filters").sortedBy { it.long("position") }
                        .map { NewsItem(it.long("id"), it.text("name")) }
                )
            }
        )
    }

    /**
     * The rows to store for the fetched schools; [checked] gives each school's kept selection.
     */
    fun toFilterInputs(maps: List<Map<String, Any>>, checked: (Long) -> Boolean): List<FilterInput> =
        maps.map { school ->
            val schoolId = school.long("id")
            // Unlike toSchoolInfos, nothing is sorted here. Order is kept through the stored
            // position columns instead. The selection comes from the caller's checked function and
            // not from the map. The two feed flags default to false when absent.
            FilterInput(
                School(
                    schoolId, school.text("name"), school.text("organization_alias"), school.text("token"),
                    checked(schoolId), school["is_home_feed_enabled"] as Boolean? ?: false,
                    school["is_combined_feed_enabled"] as Boolean? ?: false,
                    school.text("app_button_text"), school.text("app_button_toggle_name")
                ),
                school.list("sections").map { section ->
                    val sectionId = section.long("id")
                    // The type is stored as the enum's ordinal; fromEntities reads it back by
                    // index.
                    SectionInput(
                        Section(
                            sectionId, section.text("name"), section.text("iconName"), section.text("links"),
                            CalendarEventType.fromName(section["type"] as String?).ordinal,
                            section.text("features"), schoolId, section.long("position").toInt()
                        ),
                        section.list("filters").map {
                            // Positions narrow from Long to Int by toInt, so a position of 2 is
                            // stored as 2.
                            Filter(it.long("id"), it.text("name"), it.long("position").toInt(), sectionId)
                        }
                    )
                }
            )
        }

    /**
     * Rows without a school are dropped, as are section rows without a section. Sections and
     * filters are ordered by their stored position, which gives the same order toSchoolInfos
     * produces from the server's maps.
     */
    fun fromEntities(schools: List<SchoolWithSections>): List<OrganizationInfo> = schools.mapNotNull { row ->
        val school = row.school ?: return@mapNotNull null
        // isActive comes from the stored isChecked column, which toFilterInputs filled from the
        // caller's selection.
        OrganizationInfo(
            id = school.id,
            name = school.name,
            alias = school.organizationAlias,
            isActive = school.isChecked,
            sections = row.sections.mapNotNull { it.section?.let { section -> section to it.filters } }
                .sortedBy { it.first.position }
                .map { (section, filters) ->
                    CalendarEvent(
                        id = section.id,
                        title = section.name,
                        icon = section.iconName,
                        url = section.links,
                        type = CalendarEventType.values().getOrElse(section.type) { CalendarEventType.UNKNOWN },
                        filters = filters.sortedBy { it.position }.map { NewsItem(it.id, it.name) }
                    )
                }
        )
    }

    /**
     * Takes any Number, so a Double of 3.0 gives 3. A missing or null key gives 0.
     */
    private fun Map<String, Any>.long(key: String): Long = (this[key] as Number?)?.toLong() ?: 0L

    /**
     * A missing or null key gives an empty string.
     */
    private fun Map<String, Any>.text(key: String): String = this[key] as String? ?: ""

    /**
     * The cast is unchecked, so the elements are not checked to be maps until they are read. A
     * missing key gives an empty list.
     */
    @Suppress("UNCHECKED_CAST")
    private fun Map<String, Any>.list(key: String): List<Map<String, Any>> =
        this[key] as List<Map<String, Any>>? ?: emptyList()
}
