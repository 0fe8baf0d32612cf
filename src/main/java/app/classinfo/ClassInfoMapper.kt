/*
 * Turns nullable network responses into ClassInfo and Teacher models, filling each missing text
 * value with an empty string. mergeTeachers builds the teacher list first, and mapClassInfo then
 * maps that list and the head teacher through mapTeacher.
 */
package app.classinfo

import common.orFalse
import app.dto.ClassInfoResponse
import app.dto.TeacherResponse
import app.dto.TeachersResponse
import app.model.ClassInfo
import app.model.Teacher

class ClassInfoMapper {

    fun mapClassInfo(
        classInfoModel: ClassInfoResponse?,
        teachers: List<TeacherResponse>
    ): ClassInfo {
        // Keys lessons by name. A nameless lesson gets the key "", and toMap keeps the last flag
        // for a repeated name, so Math true followed by Math false gives {Math=false}.
        val lessonsInfo = (classInfoModel?.lessons ?: emptyList()).map { lesson ->
            Pair(lesson.name ?: "", lesson.enabled.orFalse())
        }.toMap()

        // A null response still gives a ClassInfo. Its text fields are "" and its headTeacher has
        // every field set to "", since mapTeacher accepts null.
        return ClassInfo(
            classInfo = classInfoModel?.name ?: "",
            short = classInfoModel?.shortName ?: "",
            classRoom = classInfoModel?.classRoom ?: "",
            classroomType = classInfoModel?.classroomType ?: "",
            lessonsInfo = lessonsInfo,
            teachers = classInfoModel?.teachers.orFalse(),
            headTeacher = mapTeacher(classInfoModel?.headTeacher),
            year = classInfoModel?.year ?: "",
            department = classInfoModel?.department ?: "",
            branch = classInfoModel?.branch ?: "",
            allTeachers = teachers.map {
                mapTeacher(it)
            }
        )
    }

    fun mapTeacher(teacherModel: TeacherResponse?): Teacher {
        return Teacher(
            id = teacherModel?.id ?: "",
            name = teacherModel?.name ?: "",
            phone = teacherModel?.phone ?: "",
            image = teacherModel?.image ?: "",
            headChair = teacherModel?.headChair ?: "",
            academicTitle = teacherModel?.academicTitle ?: "",
            academicDegree = teacherModel?.academicDegree ?: "",
            chair = teacherModel?.chair ?: "",
            email = teacherModel?.email ?: "",
            description = teacherModel?.description ?: ""
        )
    }

    // With a class teacher, teachers sharing its id are replaced by it; otherwise the list is returned unchanged.
    fun mergeTeachers(
        classTeacher: TeacherResponse?,
        departmentModel: TeachersResponse?
    ): List<TeacherResponse> {
        // Example: department [A(id 1), B(id 2)] with class teacher B'(id 2) gives [A, B'], and
        // with C(id 3) it gives [A, B, C]. A null department list makes this block null, so the
        // result is empty and the class teacher is left out too.
        return classTeacher?.let { teacher ->
            departmentModel
                ?.teachers
                ?.filter { it.id != teacher.id }
                ?.toMutableList()
                ?.apply {
                    add(teacher)
                }
                ?.toList()
        }
            ?: departmentModel
                ?.teachers
                ?.toList()
            ?: emptyList()
    }
}
