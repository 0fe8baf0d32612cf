package app.repository

import app.dto.ClassInfoResponse
import app.dto.TeachersResponse
import retrofit2.Response

/**
 * The selected class's info and teachers, each its own request.
 */
interface ClassInfoRepository {
    /**
     * These return Retrofit's Response, so HTTP errors don't throw; callers check isSuccessful and
     * body. Network failures still throw.
     */
    suspend fun getClassInfo(): Response<ClassInfoResponse>
    suspend fun getTeachers(): Response<TeachersResponse>
}
