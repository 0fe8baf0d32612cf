/*
 * Maps the app's ClassInfo to the screen's item: the class name, and one TeacherItem for each
 * teacher in the same order.
 */
package classinfomodel

import app.model.ClassInfo

/**
 * The class info screen's name and teacher rows.
 */
class ClassInfoMapper {
    fun map(classInfo: ClassInfo) = ClassInfoItem(
        className = classInfo.classInfo,
        teachers = classInfo.allTeachers.map {
            // Fields are renamed: image becomes avatar, academicTitle becomes title and chair
            // becomes department, while position keeps its default 0.
            TeacherItem(
                name = it.name,
                email = it.email,
                phone = it.phone,
                avatar = it.image,
                title = it.academicTitle,
                department = it.chair,
                id = it.id
            )
        }
    )
}

data class ClassInfoItem(val className: String, val teachers: List<TeacherItem>)
