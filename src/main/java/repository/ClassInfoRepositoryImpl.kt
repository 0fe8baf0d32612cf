package repository

import app.repository.ClassInfoRepository
import classes.ClassesRepository

/**
 * Asks the classes API for the class the interceptor holds, the one selected in [classesRepository].
 */
class ClassInfoRepositoryImpl(private val classesRepository: ClassesRepository) : ClassInfoRepository {
    /**
     * Both calls go through the same classesApi of classesRepository.
     */
    override suspend fun getClassInfo() = classesRepository.classesApi.fetchClassInfo()

    override suspend fun getTeachers() = classesRepository.classesApi.fetchTeachers()
}
