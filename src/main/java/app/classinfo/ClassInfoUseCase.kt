/*
 * Defines a use case that returns a flow of ClassInfoResult. The result is full success, a failure
 * with an error code, or class info paired with the error code of whichever load failed.
 */
package app.classinfo

import app.model.ClassInfo
import kotlinx.coroutines.flow.Flow

interface ClassInfoUseCase {
    suspend operator fun invoke(): Flow<ClassInfoResult>
    sealed class ClassInfoResult{
        data class Success(val data: ClassInfo):ClassInfoResult()
        class Failure(val errorCode:Int):ClassInfoResult()
        data class ClassInfoSuccessTeachersFailure(val data: ClassInfo,val errorCode: Int):ClassInfoResult()
        data class ClassInfoFailureTeachersSuccess(val data: ClassInfo,val errorCode: Int):ClassInfoResult()
    }
}
