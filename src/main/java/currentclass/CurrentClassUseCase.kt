package currentclass

import classes.ClassesRepository
import classes.ClassItem
import common.Event
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

/**
 * The class selected in [classesRepository], each selection once as an event.
 */
class CurrentClassUseCase(private val classesRepository: ClassesRepository) {
    /**
     * Null emissions are dropped, so collectors only ever receive selection events.
     */
    fun observe(): Flow<Event<ClassItem>> = classesRepository.selectedClass.filterNotNull()
}
