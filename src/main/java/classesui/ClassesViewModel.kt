package classesui

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.badges.BadgesNotifier
import app.ui.BaseViewModel
import classes.ClassItem
import classes.ClassesRepository
import common.Event
import mapper.ClassesMapper

/**
 * The class picker: the user's (or ward's) classes and the current one; picking a class makes it
 * current for every rooms request.
 */
class ClassesViewModel(
    private val classesRepository: ClassesRepository,
    private val classesMapper: ClassesMapper,
    private val badgesNotifier: BadgesNotifier
) : BaseViewModel() {
    /**
     * Both follow the repository's flows while observed.
     */
    val classes: LiveData<List<ClassItem>> = classesRepository.classes.asLiveData()
    val selectedClass: LiveData<Event<ClassItem>?> = classesRepository.selectedClass.asLiveData()

    /**
     * The pick goes to the repository, which makes the class current for the rooms requests;
     * selectedClass then reflects it.
     */
    fun selectClass(item: ClassItem) = classesRepository.selectClass(item)
}
