package sectionmenu

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import app.ui.BaseViewModel
import classes.ClassItem
import classes.ClassesRepository
import common.Event
import kotlinx.coroutines.flow.map
import rooms.RoomSection
import rooms.RoomsSectionsMapper

/**
 * The sections of the current class, the shown one marked; choosing one shows it and closes the menu.
 */
class ClassSectionMenuViewModel(
    private val classesRepository: ClassesRepository,
    private val roomsSectionsMapper: RoomsSectionsMapper
) : BaseViewModel() {

    val sections: LiveData<List<RoomSection>> = classesRepository.selectedType.map { selected ->
        classesRepository.classTypes.map { roomsSectionsMapper.map(it, selected.type) }
    }.asLiveData()

    /** The class whose sections are listed (its name heads the menu). */
    val currentClass: LiveData<Event<ClassItem>?> = classesRepository.selectedClass.asLiveData()

    private val mutableBackEvent = MutableLiveData<Event<Unit>>()
    val onBackEvent: LiveData<Event<Unit>> = mutableBackEvent

    fun onSectionSelected(section: RoomSection) {
        classesRepository.selectType(section.type)
        mutableBackEvent.value = Event(Unit)
    }
}
