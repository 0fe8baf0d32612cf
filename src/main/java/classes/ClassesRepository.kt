/*
 * Keeps the loaded classes, the selected class, a per-key class cache and the selected type filter
 * as state flows. setClasses stores a list and selects the pending class or else the first one.
 * selectClass points the interceptor at that class's sisId, resets the type filter to 3 and
 * publishes the matching item from the current list.
 */
package classes

import common.Event
import interceptor.ClassIdInterceptor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import mapper.ClassesMapper
import model.ClassTypeFilter

class ClassesRepository(
    @JvmField val roomsRequestInterceptor: ClassIdInterceptor,
    val classesApi: ClassesApi,
    private val classesMapper: ClassesMapper
) {
    @JvmField val selectedClassState = MutableStateFlow(emptyClassState)
    val selectedClass: StateFlow<Event<ClassItem>?> = selectedClassState

    @JvmField val classesState = MutableStateFlow<List<ClassItem>>(emptyList())
    val classes: StateFlow<List<ClassItem>> = classesState

    val classesCache = mutableMapOf<String, List<ClassItem>>()

    // available type filters; the first one is selected initially
    val classTypes = listOf(
        ClassTypeFilter(type = 3),
        ClassTypeFilter(type = 2),
        ClassTypeFilter(type = 1),
        ClassTypeFilter(type = 4),
    )

    private val selectedTypeState = MutableStateFlow(classTypes.first())
    val selectedType: StateFlow<ClassTypeFilter> = selectedTypeState

    /**
     * The list must be stored before selectClass runs, because selectClass looks the class up in
     * classes.value.
     */
    fun setClasses(list: List<ClassItem>) {
        classesState.value = list
        if (list.isNotEmpty()) {
            selectClass(list.firstOrNull { it.sisId == pendingClassId } ?: list.first())
        }
        // This is cleared even for an empty list, so a pending id is used at most once.
        pendingClassId = null
    }

    /** A class asked for before the classes were loaded (a deep link's class id), made current when they arrive. */
    @JvmField var pendingClassId: String? = null

    fun selectClass(newClass: ClassItem) {
        if (selectedClassState.value.peekContent() != newClass) {
            roomsRequestInterceptor.classId = newClass.sisId
            // reset the type filter to the default one
            selectType(3)
            // Throws NoSuchElementException unless a class with the same sisId is in the current
            // list.
            selectedClassState.value = Event(classes.value.first {
                it.sisId == newClass.sisId
            })
        }
    }

    fun selectType(type: Int){
       if (type == selectedTypeState.value.type) {
           return
       }

       // Only types 3, 2, 1 and 4 exist; any other value throws.
       selectedTypeState.value = classTypes.first { it.type == type }
    }

    companion object {
        @JvmField val emptyClassState = Event(ClassItem())
    }
}
