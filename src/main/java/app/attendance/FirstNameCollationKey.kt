/*
 * Maps an attendance entry to a collation key of the student's first name, so entries can be
 * sorted using the given Collator's rules.
 */
package app.attendance

import java.text.CollationKey
import java.text.Collator
import pl.edu.velvaro.mobilny.entities.attendance.Attendance

class FirstNameCollationKey(val collator: Collator) : (Attendance) -> CollationKey? {
    override operator fun invoke(attendance: Attendance): CollationKey? =
        collator.getCollationKey(attendance.student.firstName)
}
