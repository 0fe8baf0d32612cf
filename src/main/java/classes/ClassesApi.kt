/*
 * Declares the suspending Retrofit calls for the class list and for one class's info and teachers,
 * each returning the raw Response.
 */
package classes

import app.dto.ClassInfoResponse
import app.dto.TeachersResponse
import remote.ClassesResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header

interface ClassesApi {
    @GET("v1/classes_teachers")
    suspend fun fetchClasses(@Header("Lms-Ward-Id") wardId: String?): Response<ClassesResponse>

    @GET("v1/classes/[class_id]/info")
    suspend fun fetchClassInfo(): Response<ClassInfoResponse>

    @GET("v1/classes/[class_id]/teachers")
    suspend fun fetchTeachers(): Response<TeachersResponse>
}
