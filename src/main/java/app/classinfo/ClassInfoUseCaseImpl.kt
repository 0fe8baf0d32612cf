/*
 * Loads class info and then teachers from the repository, each through getNetworkResource, and
 * emits one ClassInfoResult chosen by the pair of ApiResponse types. Every branch that carries
 * data merges the class info's head teacher into the teacher list with mergeTeachers. It then maps
 * both through mapClassInfo.
 */
package app.classinfo

import app.classinfo.ClassInfoUseCase.ClassInfoResult
import app.data.ApiResponse
import app.dto.ClassInfoResponse
import app.dto.TeachersResponse
import app.network.getNetworkResource
import common.orZero
import app.repository.ClassInfoRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ClassInfoUseCaseImpl(private val repository: ClassInfoRepository,private val mapper: ClassInfoMapper):ClassInfoUseCase {
    override suspend fun invoke(): Flow<ClassInfoResult> = flow{
        // Both requests run before any branching, so teachers are fetched even when class info has
        // failed.
        val classInfo = getNetworkResource { repository.getClassInfo() }
        val teachers = getNetworkResource { repository.getTeachers() }

        if (classInfo is ApiResponse.Success){
            if (teachers is ApiResponse.Success){
                // Each cast requires data to be a ClassInfoResponse, a TeachersResponse or null.
                // Any other type throws ClassCastException inside the flow.
                emit(
                    ClassInfoResult.Success(
                        mapper.mapClassInfo(
                            classInfoModel = classInfo.data as ClassInfoResponse?,
                            teachers = mapper.mergeTeachers(
                                classTeacher = (classInfo.data as ClassInfoResponse?)?.headTeacher,
                                departmentModel = teachers.data as TeachersResponse?,
                            )
                        )
                    )
                )
            }else{
                // Class info is still mapped with whatever teachers.data holds, and the error code
                // reported is the teachers request's.
                emit(
                    ClassInfoResult.ClassInfoSuccessTeachersFailure(
                        mapper.mapClassInfo(
                            classInfoModel = classInfo.data as ClassInfoResponse?,
                            teachers = mapper.mergeTeachers(
                                classTeacher = (classInfo.data as ClassInfoResponse?)?.headTeacher,
                                departmentModel = teachers.data as TeachersResponse?,
                            )
                        ),teachers.code.orZero()
                    ))
            }
        }else if (classInfo is ApiResponse.Error){
            if (teachers is ApiResponse.Success){

                // If classInfo.data is null here, the ClassInfo has empty text fields, but
                // allTeachers still comes from the teachers response. The code reported is class
                // info's.
                emit(
                    ClassInfoResult.ClassInfoFailureTeachersSuccess(
                        mapper.mapClassInfo(
                            classInfoModel = classInfo.data as ClassInfoResponse?,
                            teachers = mapper.mergeTeachers(
                                classTeacher = (classInfo.data as ClassInfoResponse?)?.headTeacher,
                                departmentModel = teachers.data as TeachersResponse?,
                            )
                        ),classInfo.code.orZero()
                    )
                )
            }else{
                // When both requests fail, only the teachers request's code is reported.
                emit(ClassInfoResult.Failure(teachers.code.orZero()))
            }
        }
        else if (classInfo is ApiResponse.Exception){
            // An Exception is handled like an Error, with the same results and the same codes.
            if (teachers is ApiResponse.Success){

                emit(ClassInfoResult.ClassInfoFailureTeachersSuccess(
                    mapper.mapClassInfo(
                        classInfoModel = classInfo.data as ClassInfoResponse?,
                        teachers = mapper.mergeTeachers(
                            classTeacher = (classInfo.data as ClassInfoResponse?)?.headTeacher,
                            departmentModel = teachers.data as TeachersResponse?,
                        )
                    )
                    ,classInfo.code.orZero()))
            }else{
                emit(ClassInfoResult.Failure(teachers.code.orZero()))
            }
        }


    }
}
