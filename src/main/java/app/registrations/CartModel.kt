/*
 * Holds a serializable cart snapshot of optional terms, cart courses and user programmes, each
 * null by default, plus the timestamp Timestamped requires.
 */
package app.registrations

import app.contracts.Timestamped
import time.Clock
import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.Term
import pl.edu.velvaro.mobilny.entities.progs.StudentProgramme
import pl.edu.velvaro.mobilny.entities.registrations.CourseRegistrationDetails

data class CartModel(
        val terms: List<Term>? = null,
        val cartCourses: List<CourseRegistrationDetails>? = null,
        val userProgrammes: List<StudentProgramme>? = null,
        override var lastUpdateTimestampMs: Long = Clock.now()
) : Serializable, Timestamped
