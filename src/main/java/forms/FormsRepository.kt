package forms

import app.forms.FormAnswers
import common.Resource
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import responses.FormsResponse

class FormsRepository(val api: FormsApi) {

    fun getForms(page: Int, pageSize: Int, search: String): Flow<Resource<FormsResponse>> =
        FormSearchFlow(this, pageSize, page, search).flow

    fun getFormPage(url: String): Flow<Resource<FormPage>> = object : app.network.ResponseConverter<FormPage, FormPage>() {
        override suspend fun fetch(): Any = api.getFormPage(url)
        override fun mapResponse(response: FormPage?): FormPage = response ?: FormPage()
        override fun emptyResponse(response: FormPage?): FormPage = FormPage()
        override fun shouldCache(): Boolean = false
    }.flow

    /** Sends the answers to the form's own address; emits Loading, then Success or Error. */
    fun submitForm(url: String, answers: FormAnswers): Flow<Resource<FormAnswers>> = flow {
        emit(Resource.Loading())
        val response = try {
            api.submitForm(url, answers)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            emit(Resource.Error(answers, e.message.orEmpty(), 99999))
            return@flow
        }
        emit(if (response.isSuccessful) Resource.Success(answers) else Resource.Error(answers, response.message(), response.code()))
    }
}
