/*
 * Plain holders for a class's description, its head teacher and all its teachers, and each
 * teacher's contact and academic details. Being data classes, they get equality, copy and
 * toString.
 */
package app.model

data class ClassInfo(
    val classInfo: String,
    val short: String,
    val classRoom: String,
    val classroomType: String,
    val lessonsInfo: Map<String, Boolean>,
    val teachers: Boolean,
    val headTeacher: Teacher,
    val year: String,
    val department: String,
    val branch: String,
    val allTeachers: List<Teacher>
)

data class Teacher(
    val id: String,
    val name: String,
    val phone: String,
    val image: String,
    val headChair: String,
    val academicTitle: String,
    val academicDegree: String,
    val chair: String,
    val email: String,
    val description: String
)
