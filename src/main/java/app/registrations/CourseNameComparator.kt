/*
 * Orders course registration details by the display strings of their course names, using
 * compareValues to compare them.
 */
package app.registrations

import pl.edu.velvaro.mobilny.entities.registrations.CourseRegistrationDetails
import texts.toDisplayString

class CourseNameComparator : Comparator<CourseRegistrationDetails> {
    override fun compare(o1: CourseRegistrationDetails, o2: CourseRegistrationDetails): Int {
        val name1 = o1.course?.name.toDisplayString()
        val name2 = o2.course?.name.toDisplayString()
        return compareValues(name1, name2)
    }
}
