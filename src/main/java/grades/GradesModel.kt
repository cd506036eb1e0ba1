/*
 * Serializable, timestamped snapshot of terms, courses, exam reports and ECTS values in
 * string-keyed maps, with a cache key.
 */
package grades

import java.io.Serializable
import java.util.Date

import pl.edu.velvaro.mobilny.entities.Term
import pl.edu.velvaro.mobilny.entities.courses.Courses
import pl.edu.velvaro.mobilny.entities.examrep.ExamReport

import app.contracts.Timestamped

data class GradesModel(
        val terms: List<Term>,
        val courses: Map<String, List<Courses>>,
        val grades: Map<String, Map<String, List<ExamReport>>>,
        val ectsPoints: Map<String, Map<String, String>>,
        override var lastUpdateTimestampMs: Long = Date().time
) : Serializable, Timestamped {
    companion object {
        /**
         * The !! cannot fail here, because qualifiedName is null only for local or anonymous
         * classes.
         */
        val qualifiedName = GradesModel::class.qualifiedName!!

        val CACHE_KEY = qualifiedName
    }
}
