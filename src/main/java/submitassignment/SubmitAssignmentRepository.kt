/*
 * Sends new submission content to the API and reports the outcome as a flow of Resource states.
 * submitAssignment emits Loading first, then one Success or Error depending on what getResource
 * returns; nothing is sent until the flow is collected.
 */
package submitassignment

import app.messagethread.dto.UpdateSubmissionContentDTO
import submission.SubmissionApi
import app.network.getResource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import common.Resource
import common.orZero
import ye.SubmissionMapper
import ye.SubmitAssignmentParams

class SubmitAssignmentRepository(
    val api: SubmissionApi,
    val mapper: SubmissionMapper
) {

    internal fun submitAssignment(
        request: SubmitAssignmentParams
    ): Flow<Resource<Any>> =
        flow {
            emit(Resource.Loading(data = null))
            val response =
                getResource {
                    api.submitContent(
                        submissionId = request.submissionId,
                        contentDTO = UpdateSubmissionContentDTO(
                            submissionId = request.submissionId,
                            content = request.content,
                            attachmentsIds = request.attachmentIds
                        )
                    )
                }

            when (response) {
                is Resource.Success -> {
                    // Success carries a placeholder Any(), so callers learn only that the submit
                    // worked.
                    emit(Resource.Success(Any()))
                }
                is Resource.Error -> {
                    // A null code becomes 0 through orZero; any other Resource state emits
                    // nothing.
                    emit(Resource.Error(data = response.data, code = response.code.orZero()))
                }
                else -> Unit
            }
        }
}
