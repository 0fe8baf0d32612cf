/*
 * Builds, for each call, a ResponseConverter whose fetch asks the assignment API for one id. Its
 * mapping turns a missing body into a default Assignment, and the caller gets the converter's flow
 * of Resource states.
 */
package data

import app.network.ResponseConverter
import assignments.Assignment
import assignments.AssignmentApi
import common.Resource
import kotlinx.coroutines.flow.Flow

/** Loads one assignment with the student's submission, never from a cache. */
class AssignmentsRepository(private val api: AssignmentApi) {

    fun loadAssignment(assignmentId: String): Flow<Resource<Assignment>> =
        object : ResponseConverter<Assignment, Assignment>() {
            override suspend fun fetch(): Any? = api.getAssignment(assignmentId)
            override fun mapResponse(response: Assignment?) = response ?: Assignment()
            override fun emptyResponse(response: Assignment?) = Assignment()
            override fun shouldCache() = false
        }.flow
}
