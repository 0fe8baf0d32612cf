package sectionmenu

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import app.ui.BaseViewModel
import classes.ClassItem
import classes.ClassesRepository
import common.Event
import app.badge.Badge
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import rooms.RoomSection
import rooms.RoomsSectionsMapper

/**
 * The sections of the current class, the shown one marked, each with the class's unread count of it
 * ([badges], BadgesNotifier's); choosing one shows it and closes the menu.
 */
class ClassSectionMenuViewModel(
    private val classesRepository: ClassesRepository,
    private val roomsSectionsMapper: RoomsSectionsMapper,
    badges: Flow<List<Badge>> = flowOf(emptyList())
) : BaseViewModel() {

    /**
     * Recomputed whenever the selected type, the selected class or the badge list changes.
     */
    val sections: LiveData<List<RoomSection>> =
        combine(classesRepository.selectedType, classesRepository.selectedClass, badges) { selected, current, counts ->
            val classId = current?.peekContent()?.sisId
            classesRepository.classTypes.map { filter ->
                val count = counts.firstOrNull { it.classId == classId && it.badgeType == BADGE_TYPES[filter.type] }?.count ?: 0
                roomsSectionsMapper.map(filter, selected.type).copy(badgeCount = count)
            }
        }.asLiveData()

    /** The class whose sections are listed (its name heads the menu). */
    val currentClass: LiveData<Event<ClassItem>?> = classesRepository.selectedClass.asLiveData()

    private val mutableBackEvent = MutableLiveData<Event<Unit>>()
    val onBackEvent: LiveData<Event<Unit>> = mutableBackEvent

    fun onSectionSelected(section: RoomSection) {
        // The type is chosen before the back event, so the menu closes with the new section
        // already selected.
        classesRepository.selectType(section.type)
        // setValue must run on the main thread, where clicks arrive.
        mutableBackEvent.value = Event(Unit)
    }

    companion object {
        /** The badge type of a section's count: the stream's 1, classwork's 2 (as the stream and classwork take theirs). */
        private val BADGE_TYPES = mapOf(3 to 1, 2 to 2)
    }
}
