package classes

import common.Resource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.launch

/**
 * Shows the asked section and loads the classes of the signed-in user (or of the selected ward, the
 * interceptor's ward id) the first time a rooms screen asks, which makes the first one current.
 */
class ClassesLoader(
    private val repository: ClassesRepository,
    private val scope: CoroutineScope
) {
    /** [type]: the section of the current class to show (1 messages, 2 classwork, 3 stream, 4 class info). */
    fun prefetch(type: Int) {
        // The section is chosen before the classes load, so a section chosen meanwhile is not undone.
        repository.selectType(type)
        scope.launch {
            // Classes load only while none are known; the second check keeps a list set by another
            // caller while this fetch ran.
            if (repository.classes.value.isEmpty()) {
                // last() waits for the fetch flow to finish and takes its final state.
                val result = ClassesFetchCollector(repository, repository.roomsRequestInterceptor.userId).flow.last()
                if (result is Resource.Success && repository.classes.value.isEmpty()) repository.setClasses(result.data)
            }
        }
    }
}
