package forms

import app.forms.FormAnswers
import formsdomain.FormV2Details
import responses.FormsResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface FormsApi {
    @GET("v2/s/[section_id]/forms.json")
    suspend fun getForms(
        @Query("page_no") page: Int, @Query("page_size") pageSize: Int, @Query("query") query: String
    ): Response<FormsResponse>

    /** The form page of a FORMS section: its fields, read from the section's url. */
    @GET
    suspend fun getFormPage(@Url url: String): Response<FormPage>

    @POST
    suspend fun submitForm(@Url url: String, @Body answers: FormAnswers): Response<Unit>

    /** A form of a FORMS_V2 section with its questions. */
    @GET("v2/s/[section_id]/forms/{id}.json")
    suspend fun getFormV2(@Path("id") id: Long): Response<FormV2Details>

    /** Sends a FORMS_V2 form's answers; the server refuses a closed form or a required question left empty. */
    @POST("v2/s/[section_id]/forms/{id}/submissions.json")
    suspend fun submitFormV2(@Path("id") id: Long, @Body answers: FormAnswers): Response<Unit>
}
