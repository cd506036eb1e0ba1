/*
 * Wraps a User in a model that can be serialized, ordered and timestamped, and whose mutable
 * fields start empty or null for callers to fill with employment, timetable, exam and contact
 * details. Full name, initials and gender are derived from the copied name and sex fields.
 * Ordering goes by last name and then first name, using collation for the current locale. Equality
 * and hashing cover every field, including the two transient ones and the construction timestamp.
 * The companion keeps one current user, loading it on first access from the file cache under the
 * class's qualified name and logging when none is found.
 */
package app.model.academic

import app.calendar4.logIfEnabled
import app.contracts.Timestamped
import app.prefs.FileCache
import app.prefs.LocaleSettings
import java.io.Serializable
import java.text.Collator
import java.util.Calendar
import java.util.Date
import pl.edu.velvaro.mobilny.entities.crstests.CourseTest
import pl.edu.velvaro.mobilny.entities.examrep.ExamReport
import pl.edu.velvaro.mobilny.entities.geo.Room
import pl.edu.velvaro.mobilny.entities.progs.StudentProgramme
import pl.edu.velvaro.mobilny.entities.users.User
import timetable2.ActivityModel
import userdisplay.CourseConductedItem
import userdisplay.EmploymentPositionModel

class UserModel(user: User) : Serializable, Timestamped, Comparable<UserModel> {
    val userId = user.id
    val firstName = user.firstName
    val lastName = user.lastName
    val sex = user.sex
    val hasEmail = user.hasEmail
    val email = user.email
    /**
     * Titles and photos stay null when the User carries none, rather than becoming empty models.
     */
    val titles = user.titles?.let { UserTitlesModel(it.before, it.after) }
    val photos = user.photoUrls?.let {
        UserPhotosModel(
            it.photo50x50,
            it.photo100x100,
            it.photo100x125,
            it.photo200x200,
            it.photo250x250,
            it.photo400x500
        )
    }
    var studentStatus = user.studentStatus
    var staffStatus = user.staffStatus
    var rawUser = user
    /**
     * Built from the User's own positions with null as the second argument, and empty when the
     * User has none; it is separate from employmentPositions below, which always starts empty.
     */
    var employmentPositionModels =
        user.employmentPositions?.let { EmploymentPositionModel.toModels(it, null) } ?: listOf()
    var employmentPositions = listOf<EmploymentPositionModel>()
    var officeHours: LocalizedName? = null
    var phoneNumbers = listOf<String>()
    var courseEditionsConducted = listOf<CourseConductedItem>()
    var timetable = listOf<ActivityModel>()
    var studentProgrammes = listOf<StudentProgramme>()
    var room: Room? = null
    var homepage: String? = null
    val studentNumber = user.studentNumber
    var studentExams: List<ExamReport>? = null
    var examineeTests: List<CourseTest>? = null
    /**
     * Transient, so Java serialization skips this field and the next one; a model read back from
     * the cache has both as null, yet equals and hashCode still compare them.
     */
    @Transient
    var anotherWeekDate: Calendar? = null
    @Transient
    var anotherWeekTimetable: List<ActivityModel>? = null
    /**
     * Set to the construction time in milliseconds; because equals and hashCode include it, two
     * models built from the same User at different moments are unequal.
     */
    override var lastUpdateTimestampMs = Date().time
    /**
     * Computed once at construction from sex, which is assigned above; any value other than
     * exactly "M", including null, gives FEMALE.
     */
    val gender = if (isMale) UserModelFactory.Gender.MALE else UserModelFactory.Gender.FEMALE
    /**
     * Example: first "Tom" with last null gives "Tom " with a trailing space; null with "Lee"
     * gives "Lee"; both null gives null.
     */
    val fullName get() = if (firstName == null && lastName == null) null else ((firstName?.let { "$it " } ?: "") + (lastName ?: ""))
    /**
     * Takes the first character of each name and uses "?" for a null or empty one, so "Tom" and ""
     * gives "T?".
     */
    val initials get() = "${firstName.takeUnless { it.isNullOrEmpty() }?.substring(0, 1) ?: "?"}${lastName.takeUnless { it.isNullOrEmpty() }?.substring(0, 1) ?: "?"}"

    /**
     * The last name decides when the two differ, a missing one sorting first. Otherwise the first
     * names decide the same way, using the collator for the current locale setting.
     */
    override fun compareTo(other: UserModel): Int {
        // A collator is obtained on each call, so comparison follows the locale setting current at
        // that moment.
        val collator = Collator.getInstance(LocaleSettings.locale)
        // nullsFirst puts a null last name before any non-null one; two nulls compare equal and
        // fall through to the first names.
        val result = nullsFirst<String>(collator).compare(lastName, other.lastName)
        return if (result == 0) nullsFirst<String>(collator).compare(firstName, other.firstName) else result
    }

    override fun hashCode(): Int {
        // Each field is folded in with multiplier 31; a nullable field adds 0 when null through
        // Kotlin's Any?.hashCode, and the Int status fields are added as they are.
        var result = userId.hashCode()
        result = 31 * result + firstName.hashCode()
        result = 31 * result + lastName.hashCode()
        result = 31 * result + sex.hashCode()
        // booleans hash as 1 or 0
        result = 31 * result + (if (hasEmail) 1 else 0)
        result = 31 * result + email.hashCode()
        result = 31 * result + titles.hashCode()
        result = 31 * result + photos.hashCode()
        result = 31 * result + studentStatus
        result = 31 * result + staffStatus
        result = 31 * result + rawUser.hashCode()
        result = 31 * result + employmentPositionModels.hashCode()
        result = 31 * result + employmentPositions.hashCode()
        result = 31 * result + officeHours.hashCode()
        result = 31 * result + phoneNumbers.hashCode()
        result = 31 * result + courseEditionsConducted.hashCode()
        result = 31 * result + timetable.hashCode()
        result = 31 * result + studentProgrammes.hashCode()
        result = 31 * result + room.hashCode()
        result = 31 * result + homepage.hashCode()
        result = 31 * result + studentNumber.hashCode()
        result = 31 * result + studentExams.hashCode()
        result = 31 * result + examineeTests.hashCode()
        // Because every var field takes part, changing any of them changes the hash, so a model
        // used as a key in a hash-based set or map would no longer be found under its old hash.
        result = 31 * result + anotherWeekDate.hashCode()
        result = 31 * result + anotherWeekTimetable.hashCode()
        result = 31 * result + lastUpdateTimestampMs.hashCode()
        return result
    }

    override fun toString(): String {
        return "UserModel(id=$userId" +
                ", firstName=$firstName" +
                ", lastName=$lastName" +
                ", sex=$sex" +
                ", hasEmail=$hasEmail" +
                ", email=$email" +
                ", titles=$titles" +
                ", photos=$photos" +
                ", studentStatus=$studentStatus" +
                ", staffStatus=$staffStatus" +
                ", rawUser=$rawUser" +
                ", employmentPositionModelList=$employmentPositionModels" +
                ", employmentPositions=$employmentPositions" +
                ", officeHours=$officeHours" +
                ", phoneNumbers=$phoneNumbers" +
                ", courseEditionsConducted=$courseEditionsConducted" +
                ", timetable=$timetable" +
                ", studentProgrammes=$studentProgrammes" +
                ", room=$room" +
                ", homepage=$homepage" +
                ", studentNumber=$studentNumber" +
                ", studentExams=$studentExams" +
                ", examineeTests=$examineeTests" +
                ", anotherWeekDate=$anotherWeekDate" +
                ", anotherWeekTimetable=$anotherWeekTimetable" +
                ", lastUpdateTimestampMs=$lastUpdateTimestampMs" +
                ')'
    }

    /**
     * Compares the same fields that hashCode uses, so equal models hash equally; compareTo looks
     * only at names, so two different users with identical names compare as 0 while being unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is UserModel) {
            return false
        }

        if (userId != other.userId ||
            firstName != other.firstName ||
            lastName != other.lastName ||
            sex != other.sex ||
            hasEmail != other.hasEmail ||
            email != other.email ||
            titles != other.titles ||
            photos != other.photos ||
            studentStatus != other.studentStatus ||
            staffStatus != other.staffStatus ||
            rawUser != other.rawUser ||
            employmentPositionModels != other.employmentPositionModels ||
            employmentPositions != other.employmentPositions ||
            officeHours != other.officeHours ||
            phoneNumbers != other.phoneNumbers ||
            courseEditionsConducted != other.courseEditionsConducted ||
            timetable != other.timetable ||
            studentProgrammes != other.studentProgrammes ||
            room != other.room ||
            homepage != other.homepage ||
            studentNumber != other.studentNumber ||
            studentExams != other.studentExams ||
            examineeTests != other.examineeTests ||
            anotherWeekDate != other.anotherWeekDate ||
            anotherWeekTimetable != other.anotherWeekTimetable ||
            lastUpdateTimestampMs != other.lastUpdateTimestampMs) {
            return false
        }

        return true
    }

    /**
     * A case-sensitive match on exactly "M"; a null sex yields false.
     */
    val isMale get() = sex?.equals("M") ?: false

    /**
     * True for any positive studentStatus; zero or a negative value means not a student.
     */
    val isStudent get() = studentStatus > 0


    companion object UserModelFactory {
        /**
         * Holds the in-memory current user; getCurrent fills it from the cache only while it is
         * null, and it can also be assigned directly.
         */
        var currentUser: UserModel? = null
        /**
         * Used as the cache key; the !! cannot fail because UserModel is a named top-level class.
         */
        val qualifiedName = UserModel::class.qualifiedName!!

        fun create(user: User): UserModel {
            return UserModel(user)
        }

        /**
         * An alias of create, which only calls the constructor.
         */
        fun fromUser(user: User): UserModel = create(user)

        /**
         * Returns the companion object itself.
         */
        val factory get() = this

        /**
         * Renamed for the JVM because the default getter name getCurrent would clash with the
         * getCurrent() function below.
         */
        @get:JvmName("currentOrNull")
        val current: UserModel? get() = getCurrent()

        /**
         * This function, getInstance, getCurrentUser and the current property all return the
         * result of getCurrent.
         */
        fun current(): UserModel? = getCurrent()

        fun getInstance(): UserModel? = getCurrent()

        /**
         * Renamed for the JVM because its default name would clash with the getter generated for
         * the currentUser property.
         */
        @JvmName("currentUserOrNull")
        fun getCurrentUser(): UserModel? = getCurrent()

        fun getCurrent(): UserModel? {
            // Asks the cache only while nothing is held, so after one successful load later calls
            // skip it; a load that yields null is retried on the next call.
            if (currentUser == null) {
                currentUser = FileCache.loadFile(qualifiedName) as UserModel?
            }
            // Logs on every call that ends without a user and then returns null, so callers must
            // handle null.
            if (currentUser == null) {
                logIfEnabled(UserModelFactory::class.qualifiedName ?: "Mobile USOS", "Current user is empty", true)
            }
            return currentUser
        }

        enum class Gender { MALE, FEMALE }
    }
}
