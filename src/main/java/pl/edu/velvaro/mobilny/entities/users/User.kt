package pl.edu.velvaro.mobilny.entities.users

import java.io.Serializable

import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.PhotoUrls
import pl.edu.velvaro.mobilny.entities.geo.Room
import pl.edu.velvaro.mobilny.entities.progs.StudentProgramme

import serialization.ApiKeyAliases
import serialization.ApiKeyAnnotation

/**
 * Each property maps to the JSON key named in its annotation, or to its own name when unannotated;
 * ApiKeyAliases lets id fill from either "id" or "user_id". Every reference or text field defaults
 * to null and each status to 0, so a response that omits a field leaves that default rather than
 * failing. Serializable lets the whole object, nested types included, be passed between
 * components, which holds only while every field type stays Serializable.
 */
data class User(
        @ApiKeyAliases(["id", "user_id"]) var id: String? = null,
        @ApiKeyAnnotation("first_name") var firstName: String? = null,
        @ApiKeyAnnotation("middle_names") var middleNames: String? = null,
        @ApiKeyAnnotation("last_name") var lastName: String? = null,
        var pesel: String? = null,
        @ApiKeyAnnotation("postal_addresses") var postalAddresses: List<PostalAddress>? = null,
        var email: String? = null,
        @ApiKeyAnnotation("email_url") var emailUrl: String? = null,
        @ApiKeyAnnotation("email_access") var emailAccess: EmailAccess? = null,
        @ApiKeyAnnotation("has_email") var hasEmail: Boolean = false,
        @ApiKeyAnnotation("photo_urls") var photoUrls: PhotoUrls? = null,
        var titles: Titles? = null,
        var sex: String? = null,
        @ApiKeyAnnotation("student_programmes") var studentProgrammes: List<StudentProgramme>? = null,
        @ApiKeyAnnotation("student_number") var studentNumber: String? = null,
        @ApiKeyAnnotation("phone_numbers") var phoneNumbers: List<String>? = null,
        @ApiKeyAnnotation("office_hours") var officeHours: LangDict? = null,
        @ApiKeyAnnotation("employment_positions") var employmentPositions: List<EmploymentPosition>? = null,
        @ApiKeyAnnotation("employment_functions") var employmentFunctions: List<EmploymentFunction>? = null,
        @ApiKeyAnnotation("course_editions_conducted") var courseEditionsConducted: List<CourseEditionConducted>? = null,
        @ApiKeyAnnotation("student_status") var studentStatus: Int = 0,
        @ApiKeyAnnotation("staff_status") var staffStatus: Int = 0,
        @ApiKeyAnnotation("homepage_url") var homepageUrl: String? = null,
        var room: Room? = null,
        @ApiKeyAnnotation("external_ids") var externalIds: ExternalIds? = null,
        @ApiKeyAnnotation("library_card_id") var libraryCardId: String? = null
) : Serializable
