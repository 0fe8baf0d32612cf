package forms

import app.forms.FormAnswers
import common.Resource
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import formsdomain.FormV2Details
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

    fun getFormV2(id: Long): Flow<Resource<FormV2Details>> = object : app.network.ResponseConverter<FormV2Details, FormV2Details>() {
        override suspend fun fetch(): Any = api.getFormV2(id)
        override fun mapResponse(response: FormV2Details?): FormV2Details = response ?: FormV2Details()
        override fun emptyResponse(response: FormV2Details?): FormV2Details = FormV2Details()
        override fun shouldCache(): Boolean = false
    }.flow

    /** Sends a FORMS_V2 form's answers; emits Loading, then Success or Error. */
    fun submitFormV2(id: Long, answers: FormAnswers): Flow<Resource<FormAnswers>> = flow {
        emit(Resource.Loading())
        val response = try {
            api.submitFormV2(id, answers)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            emit(Resource.Error(answers, e.message.orEmpty(), 99999))
            return@flow
        }
        emit(if (response.isSuccessful) Resource.Success(answers) else Resource.Error(answers, response.message(), response.code()))
    }
}
