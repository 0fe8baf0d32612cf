/*
 * Adapts the class-list call to ResponseConverter: fetch calls the API, mapResponse turns the body
 * into ClassItems, and cached and persist read and write the repository. With a non-null classId
 * the results go to that key's entry in classesCache; with null they go to the shared classes
 * state, where setClasses also picks the selected class.
 */
package classes

import common.ListUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import classinfomodel.TeacherItem
import app.network.ResponseConverter
import remote.ClassesResponse
import retrofit2.Response

class ClassesFetchCollector(
    private val repository: ClassesRepository,
    private val classId: String?
) : ResponseConverter<ClassesResponse, List<ClassItem>>() {
    /**
     * The classId is sent as the ward-id header.
     */
    override suspend fun fetch(): Response<ClassesResponse> =
        repository.classesApi.fetchClasses(classId)

    override fun mapResponse(response: ClassesResponse?): List<ClassItem> {
        // Only classes whose status ListUtils.isPresent accepts are kept; a null body or class
        // list yields an empty list.
        return response?.classes?.filter {
            ListUtils.isPresent(it.status)
        }?.map {
            val sisId = it.id.orEmpty()
            // the numeric id is the part after the colon
            val colonIndex = sisId.indexOf(":")
            // For "sis:4521" numPart is "4521"; an id without a colon is used whole.
            val numPart = if (colonIndex != -1) {
                sisId.substring(colonIndex + 1)
            } else sisId

            // a non-numeric id falls back to a random four-digit one
            val classIdVal = try {
                // An empty part parses as 0; a value like "A7", or one too large for Long, throws
                // and gets a number from 1000 to 9999.
                numPart.ifEmpty { "0" }.toLong()
            } catch (e: NumberFormatException) {
                (Math.random() * 9000 + 1000).toLong()
            }

            ClassItem(
                className = it.name.orEmpty(),
                classSection = it.section.orEmpty(),
                sisId = sisId,
                classId = classIdVal,
                teachers = it.teachers?.map { teacher ->
                    TeacherItem(
                        name = teacher.name.orEmpty(),
                        email = teacher.email.orEmpty(),
                        position = teacher.position.orEmpty().takeUnless { it.isEmpty() }
                            ?.toInt() ?: 0,
                        phone = teacher.phone.orEmpty(),
                        avatar = teacher.avatar.orEmpty(),
                        title = teacher.title.orEmpty(),
                        department = teacher.department.orEmpty()
                    )
                }.orEmpty()
            )
        } ?: emptyList()
    }

    override fun emptyResponse(response: ClassesResponse?): List<ClassItem> {
        return emptyList()
    }

    override suspend fun cached(): Flow<List<ClassItem>> {
        // Keyed results come back as a one-shot flow of the current map entry, empty if absent;
        // unkeyed ones come back as the live StateFlow.
        return if (classId != null) {
            flowOf(repository.classesCache[classId].orEmpty())
        } else {
            repository.classes
        }
    }

    override suspend fun persist(list: List<ClassItem>) {
        if (classId != null) {
            repository.classesCache[classId] = list
        } else {
            repository.setClasses(list)
        }
    }
}
