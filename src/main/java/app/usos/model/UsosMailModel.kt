/*
 * Collects what a mail composer needs: terms, course and group maps, custom groups, selected group
 * ids and an optional message. Exam fields are nullable, so the model can be built without exam
 * data, but the timestamp has no default and must always be passed.
 */
package app.usos.model

import app.contracts.Timestamped
import pl.edu.velvaro.mobilny.entities.csgroups.CustomGroup
import pl.edu.velvaro.mobilny.entities.prgroups.PrimaryGroup

data class UsosMailModel(
    val terms: List<PrimaryGroup>,
    val userCourses: Map<String, PrimaryGroup>,
    val primaryGroups: Map<String, PrimaryGroup>,
    val customUserGroups: List<CustomGroup>,
    val selectedGroupIds: List<String>,
    val messageModel: UsosMailMessageModel?,
    val primaryExamGroups: Map<String, PrimaryGroup>?,
    val userExams: Map<String, PrimaryGroup>?,
    val examsTerms: List<PrimaryGroup>?,
    override var lastUpdateTimestampMs: Long
) : Timestamped
