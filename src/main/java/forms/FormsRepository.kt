package forms

import app.forms.FormAnswers
import common.Resource
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import formsdomain.FormV2Details
import responses.FormsResponse
import retrofit2.Response

class FormsRepository(val api: FormsApi) {

    fun getForms(page: Int, pageSize: Int, search: String): Flow<Resource<FormsResponse>> =
        FormSearchFlow(this, pageSize, page, search).flow

    fun getFormPage(url: String): Flow<Resource<FormPage>> = form({ FormPage() }) { api.getFormPage(url) }

    /** Sends the answers to the form's own address; emits Loading, then Success or Error. */
    fun submitForm(url: String, answers: FormAnswers): Flow<Resource<FormAnswers>> = send(answers) { api.submitForm(url, answers) }

    fun getFormV2(id: Long): Flow<Resource<FormV2Details>> = form({ FormV2Details() }) { api.getFormV2(id) }

    /** Sends a FORMS_V2 form's answers; emits Loading, then Success or Error. */
    fun submitFormV2(id: Long, answers: FormAnswers): Flow<Resource<FormAnswers>> = send(answers) { api.submitFormV2(id, answers) }

    /** A form as the server gives it; an empty one ([empty]) when it gives none. */
    private fun <T> form(empty: () -> T, call: suspend () -> Response<T>): Flow<Resource<T>> =
        object : app.network.ResponseConverter<T, T>() {
            override suspend fun fetch(): Any = call()
            override fun mapResponse(response: T?): T = response ?: empty()
            override fun emptyResponse(response: T?): T = empty()
            override fun shouldCache(): Boolean = false
        }.flow

    private fun send(answers: FormAnswers, call: suspend () -> Response<Unit>): Flow<Resource<FormAnswers>> = flow {
        emit(Resource.Loading())
        val response = try {
            call()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            emit(Resource.Error(answers, e.message.orEmpty(), 99999))
            return@flow
        }
        emit(if (response.isSuccessful) Resource.Success(answers) else Resource.Error(answers, response.message(), response.code()))
    }
}
