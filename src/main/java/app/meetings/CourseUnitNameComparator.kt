/*
 * Orders course units by the localized() form of each unit's course name, compared with
 * compareValues.
 */
package app.meetings

import kotlin.comparisons.compareValues
import localization.localized
import pl.edu.velvaro.mobilny.entities.courses.CourseUnit

class CourseUnitNameComparator : Comparator<CourseUnit> {
    override fun compare(o1: CourseUnit, o2: CourseUnit): Int {
        return compareValues(o1.courseName.localized(), o2.courseName.localized())
    }
}
