/*
 * Builds one serializable, timestamped course record from course, edition, unit, timetable, user
 * and building records. The builder copies localized texts and resolves coordinator and lecturer
 * ids through the user map into user models sorted by last name, then first name. It turns
 * attributes and conducted terms into local types and sorts mapped timetable activities into seven
 * weekday lists. The moment of building is stored as the last update timestamp.
 */
package app.model

import app.calendar4.mondayBasedDayIndex
import app.contracts.Timestamped
import app.model.academic.LocalizedName
import app.model.academic.Term2
import app.model.academic.UserModel
import time.Clock
import java.io.Serializable
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Comparator
import java.util.Locale
import pl.edu.velvaro.mobilny.entities.Term
import pl.edu.velvaro.mobilny.entities.courses.Course
import pl.edu.velvaro.mobilny.entities.courses.CourseEdition
import pl.edu.velvaro.mobilny.entities.fac.Unit
import pl.edu.velvaro.mobilny.entities.geo.Building
import pl.edu.velvaro.mobilny.entities.tt.TimetableCourseEdition
import pl.edu.velvaro.mobilny.entities.users.User

/**
 * timetable always has seven lists, and list i holds the activities whose start date gives
 * mondayBasedDayIndex equal to i.
 */
data class CourseModel(
    val id: String?,
    val facultyId: String?,
    val name: LocalizedName?,
    val facultyName: LocalizedName?,
    val facultyLogoUrl: String?,
    val description: LocalizedName?,
    val shortDescription: LocalizedName?,
    val bibliography: LocalizedName?,
    val learningOutcomes: LocalizedName?,
    val assessmentCriteria: LocalizedName?,
    val practicalPlacement: LocalizedName?,
    val coordinators: List<UserModel>,
    val lecturers: List<UserModel>,
    val attributes: List<CourseAttribute>,
    val timetable: List<List<ActivityModel>>,
    val termsConducted: List<Term2>,
    val homepageUrl: String?,
    val courseTermName: LocalizedName?,
    override var lastUpdateTimestampMs: Long
) : Serializable, Timestamped {

    companion object {
        /**
         * The builder keeps no state between calls, so this one instance can be reused for every
         * build.
         */
        val builder = CourseModelBuilder()
    }

    class CourseModelBuilder {
        fun build(
            course: Course,
            edition: CourseEdition?,
            unit: Unit?,
            timetableEditions: List<TimetableCourseEdition>?,
            usersMap: Map<String, User>?,
            buildingsMap: Map<String, Building>?,
            term: Term?
        ): CourseModel {
            // A null user map becomes empty, so every coordinator and lecturer id is then dropped
            // rather than failing.
            val users = usersMap.orEmpty()
            // Null entries are skipped and a null attribute list gives an empty list, but an
            // attribute's own values list stays null when the source has none.
            val courseAttributes = course.attributes?.mapNotNull {
                if (it != null) {
                    CourseAttribute(
                        name = LocalizedName(it.name?.pl, it.name?.en),
                        values = it.values?.map { v ->
                            LocalizedName(v?.pl, v?.en)
                        }
                    )
                } else {
                    null
                }
            }.orEmpty()

            val termsConducted = course.termsConducted?.mapNotNull {
                if (it != null) {
                    Term2(
                        id = it.id,
                        name = it.name?.let {
                            LocalizedName(it.pl, it.en)
                        },
                        orderKey = it.orderKey?.toLong() ?: 0L
                    )
                } else {
                    null
                }
            }.orEmpty()

            val nameComparator = NameComparator()
            // Orders by last name and breaks ties by first name; compareValues puts null before
            // any value, so for example two people both named Nowak are ordered by first name, and
            // a person with no last name comes first.
            fun compareUserModels(first: UserModel, second: UserModel): Int {
                val compare = nameComparator.compare(first, second)

                return if (compare == 0) {
                    return compareValues(first.firstName, second.firstName)
                } else {
                    compare
                }
            }

            return CourseModel(
                id = course.id,
                facultyId = unit?.id,
                name = LocalizedName.fromLangDict(course.name),
                facultyName = LocalizedName.fromLangDict(unit?.name),
                facultyLogoUrl = unit?.logoUrls?.photo50x50,
                description = LocalizedName.fromLangDict(course.description),
                shortDescription = LocalizedName.fromLangDict(course.shortDescription),
                bibliography = LocalizedName.fromLangDict(course.bibliography),
                learningOutcomes = LocalizedName.fromLangDict(course.learningOutcomes),
                assessmentCriteria = LocalizedName.fromLangDict(course.assessmentCriteria),
                practicalPlacement = LocalizedName.fromLangDict(course.practicalPlacement),
                coordinators = edition?.coordinators?.mapNotNull {
                    // Ids not present in the user map are left out of the list.
                    users[it.id]
                }?.map {
                    UserModel.factory.create(it)
                }?.sortedWith(Comparator(::compareUserModels)) ?: emptyList(),
                lecturers = edition?.lecturers?.mapNotNull {
                    users[it.id]
                }?.map {
                    UserModel.factory.create(it)
                }?.sortedWith(Comparator(::compareUserModels)) ?: emptyList(),
                attributes = courseAttributes,
                timetable = groupByDay(
                    ActivityModel.mapper.toActivities(
                        timetableEditions,
                        buildingsMap
                    )
                ),
                termsConducted = termsConducted,
                lastUpdateTimestampMs = Clock.now(),
                homepageUrl = course.homepageUrl,
                courseTermName = LocalizedName.fromLangDict(term?.name)
            )
        }

        // Splits activities into seven lists, one per weekday of their start date
        fun groupByDay(acts: List<ActivityModel>): List<List<ActivityModel>> {
            // The result always has exactly seven lists, some possibly empty. The whole input is
            // scanned once per day, and each list keeps the input order.
            val result = mutableListOf<List<ActivityModel>>()
            // Start dates must match this pattern. Text that fails to parse throws ParseException,
            // and that activity then lands in no list.
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
            // The calendar and the formatter both use the default time zone, so the parsed weekday
            // matches the wall-clock day in the text.
            val calendar = Calendar.getInstance()

            repeat(7) { index ->
                val actsList = mutableListOf<ActivityModel>()
                acts.forEach {
                    val day = try {
                        val startDate = it.startDate
                        // An activity without a start date is never placed in any list.
                        if (startDate != null) {
                            val date = format.parse(startDate)
                            calendar.time = date!!
                            mondayBasedDayIndex(calendar) == index
                        } else {
                            false
                        }
                    } catch (e: ParseException) {
                        false
                    }

                    if (day) {
                        actsList.add(it)
                    }
                }

                result.add(actsList)
            }

            return result
        }

        /**
         * Compares last names only, accepting nulls, which sort before any name.
         */
        class NameComparator : Comparator<UserModel> {
            override fun compare(first: UserModel?, second: UserModel?): Int {
                return compareValues(first?.lastName, second?.lastName)
            }
        }
    }
}
