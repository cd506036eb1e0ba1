/*
 * Builds the profile model for one user by starting concurrent API requests and merging their
 * results into a single UserModel. The requests cover basic user data, current terms, exam
 * reports, examinee tests, employment faculty logos and a weekly timetable. The faculty and
 * timetable requests first await the basic user data. Exam, test and timetable requests are
 * started only when FeaturesChecker enables their module; otherwise their deferred is null and the
 * field becomes an empty list. The base class caches the model under the user id.
 */
package pl.edu.velvaro.mobilny.userdisplay

import android.os.Bundle
import app.calendar4.setToStartOfWeek
import userdisplay.CourseConductedItem
import userdisplay.EmploymentPositionModel
import app.model.academic.LocalizedName
import app.model.academic.UserModel
import app.model.academic.UserModelHolder
import time.Clock
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.awaitAll
import pl.edu.velvaro.mobilny.base.GenericCollectionCachedViewModel
import pl.edu.velvaro.mobilny.usosapi.Feature
import pl.edu.velvaro.mobilny.usosapi.FeaturesChecker
import pl.edu.velvaro.mobilny.usosapi.async
import pl.edu.velvaro.mobilny.usosapi.getBasicUserData
import pl.edu.velvaro.mobilny.usosapi.getExamineeExams
import pl.edu.velvaro.mobilny.usosapi.getExamineeTestsList
import pl.edu.velvaro.mobilny.usosapi.getExamrep
import pl.edu.velvaro.mobilny.usosapi.getFaculties
import pl.edu.velvaro.mobilny.usosapi.searchTerms
import timetable2.ActivityModel
import timetable3.TimetableLoader
import timetable3.UserIdHolder

class UserViewModel(args: Bundle) : GenericCollectionCachedViewModel<String, UserModel, UserModelHolder>(args, UserModelHolder::class) {
	/**
	 * Construction throws if the bundle has no "USER_ID" string.
	 */
	private val userId = args.getString("USER_ID")!!

	val userRepository = UserIdHolder(userId)

	override val modelKey: String get() = userId

	override suspend fun createModel(): UserModel {
		val userDeferred = async {
			getBasicUserData(
				listOf(
					"email_access",
					"email_url",
					"phone_numbers",
					"office_hours",
					"course_editions_conducted",
					"homepage_url",
					"room[id|number|building[location|postal_address]]",
					"student_programmes[programme[name|level_of_studies|mode_of_studies|faculty[id|name|logo_urls[50x50]]]|status|admission_date]",
				),
				"[200x200]",
				userId,
			)
		}
		val termsDeferred = async {
			val today = Calendar.getInstance()
			// Today's date, formatted as yyyy-MM-dd, is passed as both bounds. The returned term
			// ids later decide which conducted courses are kept.
			val dateString = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(today.time)
			searchTerms(
				minFinishDate = dateString,
				maxStartDate = dateString,
			)
		}
		val examFields = listOf("id", "description", "is_general_report", "course_edition")
		// When the Protocols module is off, the deferred is null; examsDeferred
		// below is only created under the same check, so it is never awaited in that case.
		val examIdsDeferred = (if (FeaturesChecker.isEnabled(Feature.Module.Protocols, UserModel.current())) {
			async {
				getExamineeExams(userId, fields = listOf("id")).mapNotNull {
					it.id
				}
			}
		} else {
			null
		})
		val examsDeferred = if (FeaturesChecker.isEnabled(Feature.Module.Protocols, UserModel.current())) {
			async {
				runCatching {
					examIdsDeferred!!.await().map {
						async {
							getExamrep(
								id = it,
								fields = examFields,
							)
						}
					}.awaitAll()
				}.getOrNull()
			}
		} else {
			null
		}
		val examTestsDeferred = if (FeaturesChecker.isEnabled(Feature.Module.WelraNor, UserModel.current())) {
			async {
				runCatching {
					getExamineeTestsList(userId)
				}.getOrNull()
			}
		} else {
			null
		}
		val employmentFacultiesDeferred = async {
			val userData = userDeferred.await()
			val ids = if (userData.staffStatus <= 0) {
				emptyList()
			} else {
				userData.employmentPositions!!.map {
					it.faculty!!.id!!
				}
			}
			// An empty id list skips the network call and yields an empty map.
			if (ids.isEmpty()) {
				emptyMap()
			} else {
				getFaculties(ids, listOf("logo_urls[50x50]"))
			}
		}
		val staffStatsDeferred: Deferred<List<ActivityModel>>? = (if (FeaturesChecker.isEnabled(Feature.Module.Timetable, UserModel.current())) {
			async {
				val userData = userDeferred.await()
				if (userData.staffStatus <= 0) {
					emptyList()
				} else {
					loadStaffSummary()
				}
			}
		} else {
			null
		})


		// Every request has already been started, so the order of these awaits does not serialize
		// the work.
		val userData = userDeferred.await()
		val staffStats = staffStatsDeferred?.await().orEmpty()
		val terms = termsDeferred.await()
		val employmentFaculties = employmentFacultiesDeferred.await()
		val studentExams = examsDeferred?.await().orEmpty()
		val examineeTests = examTestsDeferred?.await().orEmpty()

		return UserModel(userData).apply {
			employmentPositions =
				EmploymentPositionModel.toModels(userData.employmentPositions, employmentFaculties)
			officeHours = LocalizedName(userData.officeHours?.pl, userData.officeHours?.en)
			timetable = staffStats
			room = userData.room
			homepage = userData.homepageUrl
			lastUpdateTimestampMs = Clock.now()
			studentProgrammes = userData.studentProgrammes.orEmpty()
			// Empty phone number strings are dropped, and a null list becomes empty.
			phoneNumbers = userData.phoneNumbers?.filter {
				it.isNotEmpty()
			}.orEmpty()
			this.studentExams = studentExams
			this.examineeTests = examineeTests
			// For example, if the terms have ids A and B, a course in term C is dropped. A course
			// with a null term id is also dropped, because null is never in this list.
			val localTermIds = terms.mapNotNull { it.id }
			this.courseEditionsConducted =
				userData.courseEditionsConducted?.filter {
					it.term?.id in localTermIds
				}?.map { course ->
					CourseConductedItem().apply {
						course.course?.let { courseData ->
							courseId = courseData.id
							courseName = LocalizedName(courseData.name?.pl, courseData.name?.en)
						}
						termId = course.term?.id
					}
				}.orEmpty()
		}
	}

	private suspend fun loadStaffSummary() = Calendar.getInstance().let { monday ->
		setToStartOfWeek(monday)
		TimetableLoader(7, monday, userRepository).load(this)
	}.timetable


}
