package pl.edu.velvaro.mobilny.entities.users

import java.io.Serializable

import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.PhotoUrls
import pl.edu.velvaro.mobilny.entities.geo.Room
import pl.edu.velvaro.mobilny.entities.progs.StudentProgramme

import com.fasterxml.jackson.annotation.JsonAlias
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Each property maps to the JSON key named in its annotation, or to its own name when unannotated;
 * JsonAlias lets id fill from either "id" or "user_id". Every reference or text field defaults
 * to null and each status to 0, so a response that omits a field leaves that default rather than
 * failing. Serializable lets the whole object, nested types included, be passed between
 * components, which holds only while every field type stays Serializable.
 */
data class User(
        @JsonAlias("id", "user_id") var id: String? = null,
        @JsonProperty("first_name") var firstName: String? = null,
        @JsonProperty("middle_names") var middleNames: String? = null,
        @JsonProperty("last_name") var lastName: String? = null,
        var pesel: String? = null,
        @JsonProperty("postal_addresses") var postalAddresses: List<PostalAddress>? = null,
        var email: String? = null,
        @JsonProperty("email_url") var emailUrl: String? = null,
        @JsonProperty("email_access") var emailAccess: EmailAccess? = null,
        @JsonProperty("has_email") var hasEmail: Boolean = false,
        @JsonProperty("photo_urls") var photoUrls: PhotoUrls? = null,
        var titles: Titles? = null,
        var sex: String? = null,
        @JsonProperty("student_programmes") var studentProgrammes: List<StudentProgramme>? = null,
        @JsonProperty("student_number") var studentNumber: String? = null,
        @JsonProperty("phone_numbers") var phoneNumbers: List<String>? = null,
        @JsonProperty("office_hours") var officeHours: LangDict? = null,
        @JsonProperty("employment_positions") var employmentPositions: List<EmploymentPosition>? = null,
        @JsonProperty("employment_functions") var employmentFunctions: List<EmploymentFunction>? = null,
        @JsonProperty("course_editions_conducted") var courseEditionsConducted: List<CourseEditionConducted>? = null,
        @JsonProperty("student_status") var studentStatus: Int = 0,
        @JsonProperty("staff_status") var staffStatus: Int = 0,
        @JsonProperty("homepage_url") var homepageUrl: String? = null,
        var room: Room? = null,
        @JsonProperty("external_ids") var externalIds: ExternalIds? = null,
        @JsonProperty("library_card_id") var libraryCardId: String? = null
) : Serializable
