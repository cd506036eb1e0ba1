/*
 * Orders course registrations by the dictionary string picked from each course's name.
 */
package app.registrations

import logging.StringUtils
import pl.edu.velvaro.mobilny.entities.registrations.CourseRegistrationDetails

class CourseNameComparator2<T> : Comparator<CourseRegistrationDetails> {
    override fun compare(c1: CourseRegistrationDetails, c2: CourseRegistrationDetails): Int {
        val s1 = StringUtils.pickDictString(c1.course?.name)
        val s2 = StringUtils.pickDictString(c2.course?.name)
        // compareValues ranks a null result below any string, so a registration whose name yields
        // null sorts first.
        return compareValues(s1, s2)
    }
}
