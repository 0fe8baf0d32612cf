package classes

import remote.ClassesResponse
import sq.y
import uq.f_2
import uq.i_2

interface ClassesApi {
    /**
     * Loads the classes for a ward; a null id is passed through as the header value.
     */
    @f_2("v1/classes_teachers")
    suspend fun fetchClasses(@i_2("Lms-Ward-Id") wardId: String?): y<ClassesResponse>
}
