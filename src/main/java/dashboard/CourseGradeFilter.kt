/*
 * Predicate that accepts any grade whose course name equals the captured grade's course name.
 */
package dashboard

class CourseGradeFilter(val grade: LatestGrade) : (LatestGrade) -> Boolean {
    override fun invoke(it: LatestGrade) = it.courseName == grade.courseName
}
