/*
 * Declares the Retrofit contract for the app's remote web services. Each method sends a POST to a
 * relative path under services/ with a form-encoded body built from the caller's string map, then
 * suspends until the response is decoded into the declared return type. Retrofit builds the
 * implementation when the interface is passed to its create method, and resolves each path against
 * that instance's base URL. The interface holds no state and enforces no order between calls, so
 * each method is an independent request whose parameters are supplied entirely by the caller.
 */
package pl.edu.velvaro.mobilny.entities.services

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

import pl.edu.velvaro.mobilny.entities.Term
import pl.edu.velvaro.mobilny.entities.admdocuments.AdministrativeDocument
import pl.edu.velvaro.mobilny.entities.admdocuments.RequestAccessCodeResponse
import pl.edu.velvaro.mobilny.entities.admdocuments.SignAndReceiveDocumentResponse
import pl.edu.velvaro.mobilny.entities.apisrv.Apisrv
import pl.edu.velvaro.mobilny.entities.attendance.Attendance
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceList
import pl.edu.velvaro.mobilny.entities.calendar.CalendarEntry
import pl.edu.velvaro.mobilny.entities.cards.Card
import pl.edu.velvaro.mobilny.entities.cards.MCard
import pl.edu.velvaro.mobilny.entities.cards.OrderRequestStatus
import pl.edu.velvaro.mobilny.entities.courses.Classtype
import pl.edu.velvaro.mobilny.entities.courses.Course
import pl.edu.velvaro.mobilny.entities.courses.CourseEdition
import pl.edu.velvaro.mobilny.entities.courses.CourseUnit
import pl.edu.velvaro.mobilny.entities.courses.CoursesSearch
import pl.edu.velvaro.mobilny.entities.courses.UserCourses
import pl.edu.velvaro.mobilny.entities.crstests.CourseTest
import pl.edu.velvaro.mobilny.entities.crstests.StudentTestGrade
import pl.edu.velvaro.mobilny.entities.crstests.StudentTestPoint
import pl.edu.velvaro.mobilny.entities.crstests.TestGradeObject
import pl.edu.velvaro.mobilny.entities.crstests.TestNode
import pl.edu.velvaro.mobilny.entities.crstests.TestNode2
import pl.edu.velvaro.mobilny.entities.crstests.TestNodeStats
import pl.edu.velvaro.mobilny.entities.crstests.TestPointsObject
import pl.edu.velvaro.mobilny.entities.crstests.UserTests
import pl.edu.velvaro.mobilny.entities.csgroups.CustomGroup
import pl.edu.velvaro.mobilny.entities.csgroups.CustomGroupCreateResponse
import pl.edu.velvaro.mobilny.entities.events2.EventData
import pl.edu.velvaro.mobilny.entities.examrep.ExamReport
import pl.edu.velvaro.mobilny.entities.examrep.Grade
import pl.edu.velvaro.mobilny.entities.examrep.GradeType
import pl.edu.velvaro.mobilny.entities.examrep.Session
import pl.edu.velvaro.mobilny.entities.examrep.StudentGrade
import pl.edu.velvaro.mobilny.entities.exams.Exam
import pl.edu.velvaro.mobilny.entities.fac.Unit
import pl.edu.velvaro.mobilny.entities.fac.UnitsSearch
import pl.edu.velvaro.mobilny.entities.geo.Building
import pl.edu.velvaro.mobilny.entities.geo.Room
import pl.edu.velvaro.mobilny.entities.grades.CourseGrades
import pl.edu.velvaro.mobilny.entities.groups.Group
import pl.edu.velvaro.mobilny.entities.groups.GroupsUser
import pl.edu.velvaro.mobilny.entities.guide.Chapter
import pl.edu.velvaro.mobilny.entities.mailclient.CaseCategoryEmail
import pl.edu.velvaro.mobilny.entities.mailclient.UmailSendMessageResponse
import pl.edu.velvaro.mobilny.entities.mailclient.UserMessage
import pl.edu.velvaro.mobilny.entities.meetings.Meeting
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate
import pl.edu.velvaro.mobilny.entities.meetings.MeetingNote
import pl.edu.velvaro.mobilny.entities.meetings.MeetingParticipant
import pl.edu.velvaro.mobilny.entities.meetings.Substantiation
import pl.edu.velvaro.mobilny.entities.news.Article
import pl.edu.velvaro.mobilny.entities.news.News
import pl.edu.velvaro.mobilny.entities.payments.Account
import pl.edu.velvaro.mobilny.entities.payments.Payment
import pl.edu.velvaro.mobilny.entities.payments.Remittance
import pl.edu.velvaro.mobilny.entities.prgroups.PrimaryGroup
import pl.edu.velvaro.mobilny.entities.progs.Programme
import pl.edu.velvaro.mobilny.entities.progs.StudentProgramme
import pl.edu.velvaro.mobilny.entities.registrations.CourseRegistrationDetails
import pl.edu.velvaro.mobilny.entities.registrations.RegistrationForCourses
import pl.edu.velvaro.mobilny.entities.registrations.RegistrationRound
import pl.edu.velvaro.mobilny.entities.registrations.TokenRegistrationRound
import pl.edu.velvaro.mobilny.entities.surveys.Survey
import pl.edu.velvaro.mobilny.entities.theses.DiplomaExamReport
import pl.edu.velvaro.mobilny.entities.tt.ClassgroupDate
import pl.edu.velvaro.mobilny.entities.tt.Timetable
import pl.edu.velvaro.mobilny.entities.tt.TimetableCourseEdition
import pl.edu.velvaro.mobilny.entities.users.User
import pl.edu.velvaro.mobilny.entities.users.UsersSearch

/**
 * The imported fac.Unit shadows kotlin.Unit throughout this file, so every Unit here means the
 * faculty entity, never the empty return type. The paths have no leading slash, so Retrofit
 * appends them to the base URL's own path prefix when that prefix ends in a slash; a leading slash
 * would drop the prefix. For these suspend methods, a non-2xx status is raised as HttpException, a
 * network failure as an IOException, and a body the converter cannot map to the return type as a
 * conversion exception.
 */
interface UsosApiService {

    @POST("services/attendance/attendance")
    @FormUrlEncoded
    suspend fun getAttendance(@FieldMap params: Map<String, String>): List<Attendance>

    /**
     * A String return hands back the body as the configured converter produces it for String,
     * without parsing it. Callers that need a status or error code must inspect that text
     * themselves.
     */
    @POST("services/attendance/change_list_mode")
    @FormUrlEncoded
    suspend fun changeAttendanceListMode(@FieldMap params: Map<String, String>): String

    /**
     * The response must be a flat object whose values all fit String. A nested object or array
     * inside it would fail conversion and throw, rather than produce a partial map.
     */
    @POST("services/attendance/create_attendance_list")
    @FormUrlEncoded
    suspend fun createAttendanceList(@FieldMap params: Map<String, String>): Map<String, String>

    /**
     * This has the same parameter and result shape as createAttendanceList but posts to
     * create_from_tt. The caller chooses which creation path to use by which method it calls.
     */
    @POST("services/attendance/create_from_tt")
    @FormUrlEncoded
    suspend fun createAttendanceListFromTt(@FieldMap params: Map<String, String>): Map<String, String>

    @POST("services/attendance/delete_list")
    @FormUrlEncoded
    suspend fun deleteAttendanceList(@FieldMap params: Map<String, String>): String

    @POST("services/attendance/update_attendance")
    @FormUrlEncoded
    suspend fun updateAttendance(@FieldMap params: Map<String, String>): String

    /**
     * This returns the same List<AttendanceList> element type as attendanceGroup, which posts to
     * group instead of user. Both lists can therefore go through the same handling code.
     */
    @POST("services/attendance/user")
    @FormUrlEncoded
    suspend fun attendanceUser(@FieldMap params: Map<String, String>): List<AttendanceList>

    @POST("services/attendance/group")
    @FormUrlEncoded
    suspend fun attendanceGroup(@FieldMap params: Map<String, String>): List<AttendanceList>

    /**
     * Despite the plural in the name, this decodes a single CustomGroup object.
     * getCommonUserGroups is the method that returns a list, so the two are not interchangeable.
     */
    @POST("services/csgroups/custom_group")
    @FormUrlEncoded
    suspend fun getCustomGroupsUser(@FieldMap params: Map<String, String>): CustomGroup

    /**
     * Unlike update and delete, which return raw String bodies, creation decodes into a structured
     * CustomGroupCreateResponse. This lets the caller read fields of the result.
     */
    @POST("services/csgroups/create")
    @FormUrlEncoded
    suspend fun createCustomGroup(@FieldMap params: Map<String, String>): CustomGroupCreateResponse

    @POST("services/csgroups/update")
    @FormUrlEncoded
    suspend fun updateCustomGroup(@FieldMap params: Map<String, String>): String

    @POST("services/csgroups/delete")
    @FormUrlEncoded
    suspend fun removeUserGroup(@FieldMap params: Map<String, String>): String

    /**
     * The body must be a list of CustomGroup. An empty result decodes to an empty list, not to
     * null.
     */
    @POST("services/csgroups/user")
    @FormUrlEncoded
    suspend fun getCommonUserGroups(@FieldMap params: Map<String, String>): List<CustomGroup>

    /**
     * This returns the same CourseTest element type as getLecturerTestsList but posts to examinee
     * rather than lecturer2. Both views can share one rendering path.
     */
    @POST("services/crstests/examinee")
    @FormUrlEncoded
    suspend fun getExamineeTestsList(@FieldMap params: Map<String, String>): List<CourseTest>

    @POST("services/crstests/lecturer2")
    @FormUrlEncoded
    suspend fun getLecturerTestsList(@FieldMap params: Map<String, String>): List<CourseTest>

    @POST("services/crstests/student_grade")
    @FormUrlEncoded
    suspend fun getStudentTestGrade(@FieldMap params: Map<String, String>): StudentTestGrade

    @POST("services/crstests/student_point")
    @FormUrlEncoded
    suspend fun getStudentTestPoint(@FieldMap params: Map<String, String>): StudentTestPoint

    /**
     * This is one of four change_*_node_properties calls with identical Kotlin signatures: folder,
     * grade, root and task. Only the path differs, so the caller must pick the method matching the
     * node kind. The map carries whatever properties that endpoint accepts.
     */
    @POST("services/crstests/change_folder_node_properties")
    @FormUrlEncoded
    suspend fun changeTestFolderNodeProperties(@FieldMap params: Map<String, String>): String

    @POST("services/crstests/change_grade_node_properties")
    @FormUrlEncoded
    suspend fun changeTestGradeNodeProperties(@FieldMap params: Map<String, String>): String

    @POST("services/crstests/change_root_node_properties")
    @FormUrlEncoded
    suspend fun changeTestRootNodeProperties(@FieldMap params: Map<String, String>): String

    @POST("services/crstests/change_task_node_properties")
    @FormUrlEncoded
    suspend fun changeTestTaskNodeProperties(@FieldMap params: Map<String, String>): String

    /**
     * The method name says set but the path is update_grades. The whole body comes back as a
     * String for the caller to interpret.
     */
    @POST("services/crstests/update_grades")
    @FormUrlEncoded
    suspend fun setTestStudentGrade(@FieldMap params: Map<String, String>): String

    /**
     * This pairs with setTestStudentGrade: points go to update_points with the same map-in,
     * String-out shape.
     */
    @POST("services/crstests/update_points")
    @FormUrlEncoded
    suspend fun setTestStudentPoints(@FieldMap params: Map<String, String>): String

    @POST("services/crstests/user_points")
    @FormUrlEncoded
    suspend fun getUserTestNodesPoints(@FieldMap params: Map<String, String>): List<TestPointsObject>

    @POST("services/crstests/user_grades")
    @FormUrlEncoded
    suspend fun getUserTestNodesGrades(@FieldMap params: Map<String, String>): List<TestGradeObject>

    @POST("services/crstests/participant")
    @FormUrlEncoded
    suspend fun getStudentTestsList(@FieldMap params: Map<String, String>): UserTests

    /**
     * The body must be an object whose values each decode as a TestNode. The keys are kept as the
     * strings the response used.
     */
    @POST("services/crstests/root_nodes")
    @FormUrlEncoded
    suspend fun getStudentTestsRootNodes(@FieldMap params: Map<String, String>): Map<String, TestNode>

    @POST("services/crstests/node")
    @FormUrlEncoded
    suspend fun getStudentTestsNode(@FieldMap params: Map<String, String>): TestNode

    /**
     * node2 decodes into TestNode2, not TestNode, so results from getStudentTestsNode and this
     * method cannot be swapped without converting.
     */
    @POST("services/crstests/node2")
    @FormUrlEncoded
    suspend fun getStudentTestsNode2(@FieldMap params: Map<String, String>): TestNode2

    /**
     * Node statistics arrive as a list even though a single node is named by the path. The caller
     * iterates the list rather than reading one object.
     */
    @POST("services/crstests/node_stats")
    @FormUrlEncoded
    suspend fun getStudentTestsNodeStats(@FieldMap params: Map<String, String>): List<TestNodeStats>

    /**
     * This posts to services/examrep/user2, the same path as getCourseGrades2, but decodes into
     * two map levels ending in CourseGrades. Which method fits depends on the shape the server
     * returns for the given params. A mismatch fails in conversion and throws.
     */
    @POST("services/examrep/user2")
    @FormUrlEncoded
    suspend fun getGrades(@FieldMap params: Map<String, String>): Map<String, Map<String, CourseGrades>>

    /**
     * This uses the same path as getGrades, with the innermost value decoded as a List<ExamReport>
     * instead of CourseGrades.
     */
    @POST("services/examrep/user2")
    @FormUrlEncoded
    suspend fun getCourseGrades2(@FieldMap params: Map<String, String>): Map<String, Map<String, List<ExamReport>>>

    /**
     * Although the path is under grades, the result type is the examrep Grade entity.
     */
    @POST("services/grades/grade")
    @FormUrlEncoded
    suspend fun getGrade(@FieldMap params: Map<String, String>): Grade

    /**
     * This returns the same Grade type as getGrade, but as a list. An empty response array yields
     * an empty list.
     */
    @POST("services/grades/latest")
    @FormUrlEncoded
    suspend fun getLatestGrade(@FieldMap params: Map<String, String>): List<Grade>

    @POST("services/cards/mcard")
    @FormUrlEncoded
    suspend fun getMCard(@FieldMap params: Map<String, String>): MCard

    @POST("services/cards/user")
    @FormUrlEncoded
    suspend fun getUserCards(@FieldMap params: Map<String, String>): List<Card>

    /**
     * Ordering and revoking both decode into OrderRequestStatus. A caller can handle the outcome
     * of either action with one code path.
     */
    @POST("services/cards/make_mcard_order")
    @FormUrlEncoded
    suspend fun makeMCardOrder(@FieldMap params: Map<String, String>): OrderRequestStatus

    @POST("services/cards/revoke_mcard")
    @FormUrlEncoded
    suspend fun revokeMCard(@FieldMap params: Map<String, String>): OrderRequestStatus

    /**
     * The result is keyed by strings from the response, with CourseUnit values. Looking up a key
     * that is absent yields null from the Kotlin map.
     */
    @POST("services/courses/units")
    @FormUrlEncoded
    suspend fun getCoursesUnits(@FieldMap params: Map<String, String>): Map<String, CourseUnit>

    @POST("services/courses/course_edition")
    @FormUrlEncoded
    suspend fun getCourseEdition(@FieldMap params: Map<String, String>): CourseEdition

    @POST("services/courses/course")
    @FormUrlEncoded
    suspend fun getCourse(@FieldMap params: Map<String, String>): Course

    @POST("services/courses/search")
    @FormUrlEncoded
    suspend fun getCoursesSearch(@FieldMap params: Map<String, String>): CoursesSearch

    @POST("services/courses/user")
    @FormUrlEncoded
    suspend fun getUserCourses(@FieldMap params: Map<String, String>): UserCourses

    /**
     * Both map levels and the leaf values are strings. For a body whose inner entry is "6.0", the
     * call yields the string "6.0", so any numeric use requires parsing by the caller.
     */
    @POST("services/courses/user_ects_points")
    @FormUrlEncoded
    suspend fun getUserEctsPoints(
        @FieldMap params: Map<String, String>
    ): Map<String, Map<String, String>>

    @POST("services/courses/classtypes_index")
    @FormUrlEncoded
    suspend fun getClasstypesIndex(@FieldMap params: Map<String, String>): Map<String, Classtype>

    /**
     * This returns the same RegistrationRound type as getRegistrationRounds, which posts to
     * search_rounds, so results from either can be displayed alike.
     */
    @POST("services/registrations/course_registration_rounds")
    @FormUrlEncoded
    suspend fun getCourseRegistrationRounds(
        @FieldMap params: Map<String, String>
    ): List<RegistrationRound>

    @POST("services/registrations/courses_cart")
    @FormUrlEncoded
    suspend fun getCoursesCart(@FieldMap params: Map<String, String>): List<CourseRegistrationDetails>

    @POST("services/registrations/search_rounds")
    @FormUrlEncoded
    suspend fun getRegistrationRounds(@FieldMap params: Map<String, String>): List<RegistrationRound>

    /**
     * This shares the CourseRegistrationDetails element type with getCoursesCart, though it posts
     * to registration_round_courses rather than courses_cart.
     */
    @POST("services/registrations/registration_round_courses")
    @FormUrlEncoded
    suspend fun getRegistrationRoundCourses(
        @FieldMap params: Map<String, String>
    ): List<CourseRegistrationDetails>

    @POST("services/registrations/search_token_rounds")
    @FormUrlEncoded
    suspend fun getTokenRegistrationRounds(
        @FieldMap params: Map<String, String>
    ): List<TokenRegistrationRound>

    @POST("services/registrations/user_registrations")
    @FormUrlEncoded
    suspend fun getUserCoursesRegistrations(
        @FieldMap params: Map<String, String>
    ): List<RegistrationForCourses>

    /**
     * Register and unregister both return the raw String body. Confirming success is left to the
     * caller's reading of that text or to the exceptions raised on failure.
     */
    @POST("services/registrations/register")
    @FormUrlEncoded
    suspend fun registrationCoursesRegister(@FieldMap params: Map<String, String>): String

    @POST("services/registrations/unregister")
    @FormUrlEncoded
    suspend fun registrationCoursesUnregister(@FieldMap params: Map<String, String>): String

    /**
     * Here Unit is the fac entity because of the import, so this is a map of faculty units, not of
     * Kotlin's empty type.
     */
    @POST("services/fac/faculties")
    @FormUrlEncoded
    suspend fun getFaculties(@FieldMap params: Map<String, String>): Map<String, Unit>

    /**
     * This returns a single fac Unit from the faculty path.
     */
    @POST("services/fac/faculty")
    @FormUrlEncoded
    suspend fun getUnit(@FieldMap params: Map<String, String>): Unit

    @POST("services/fac/search")
    @FormUrlEncoded
    suspend fun getUnitsSearch(@FieldMap params: Map<String, String>): UnitsSearch

    /**
     * building_index decodes into a list, while buildings2 decodes into a keyed map of the same
     * Building type. Callers cannot treat the two results the same way.
     */
    @POST("services/geo/building_index")
    @FormUrlEncoded
    suspend fun getBuildingsIndex(@FieldMap params: Map<String, String>): List<Building>

    @POST("services/geo/buildings2")
    @FormUrlEncoded
    suspend fun getBuildings(@FieldMap params: Map<String, String>): Map<String, Building>

    @POST("services/geo/building2")
    @FormUrlEncoded
    suspend fun getBuilding(@FieldMap params: Map<String, String>): Building

    @POST("services/geo/room")
    @FormUrlEncoded
    suspend fun getRoom(@FieldMap params: Map<String, String>): Room

    /**
     * This comes from examrep2 and decodes one StudentGrade. getStudentGrades below returns a list
     * of the same type.
     */
    @POST("services/examrep2/student_grade")
    @FormUrlEncoded
    suspend fun getStudentGrade(@FieldMap params: Map<String, String>): StudentGrade

    @POST("services/guide/chapter")
    @FormUrlEncoded
    suspend fun getChapter(@FieldMap params: Map<String, String>): Chapter

    @POST("services/guide/guide")
    @FormUrlEncoded
    suspend fun getGuide(@FieldMap params: Map<String, String>): List<Chapter>

    @POST("services/progs/programmes")
    @FormUrlEncoded
    suspend fun getProgrammes(@FieldMap params: Map<String, String>): Map<String, Programme>

    /**
     * Programmes for a student arrive as a list of StudentProgramme. getProgrammes instead returns
     * a keyed map of Programme.
     */
    @POST("services/progs/student")
    @FormUrlEncoded
    suspend fun getProgsStudent(@FieldMap params: Map<String, String>): List<StudentProgramme>

    @POST("services/prgroups/primary_groups")
    @FormUrlEncoded
    suspend fun getPrimaryGroups(@FieldMap params: Map<String, String>): Map<String, PrimaryGroup>

    /**
     * This lists DiplomaExamReport items. signDiplomaExamReport returns only a String, so the
     * caller must refetch to see a report's updated state.
     */
    @POST("services/theses/signable_reports")
    @FormUrlEncoded
    suspend fun getSignableDiplomaExamReports(
        @FieldMap params: Map<String, String>
    ): List<DiplomaExamReport>

    @POST("services/theses/exam_report")
    @FormUrlEncoded
    suspend fun getDiplomaExamReport(@FieldMap params: Map<String, String>): DiplomaExamReport

    @POST("services/theses/sign_report")
    @FormUrlEncoded
    suspend fun signDiplomaExamReport(@FieldMap params: Map<String, String>): String

    @POST("services/users/user")
    @FormUrlEncoded
    suspend fun getUser(@FieldMap params: Map<String, String>): User

    /**
     * This decodes a map of User keyed by strings, while getUser returns a single User object.
     */
    @POST("services/users/users")
    @FormUrlEncoded
    suspend fun getUsers(@FieldMap params: Map<String, String>): Map<String, User>

    @POST("services/users/search2")
    @FormUrlEncoded
    suspend fun getUsersSearch(@FieldMap params: Map<String, String>): UsersSearch

    /**
     * user, staff and room timetables all decode into List<Timetable>, so one list display can
     * serve all three sources.
     */
    @POST("services/tt/user")
    @FormUrlEncoded
    suspend fun getTimetable(@FieldMap params: Map<String, String>): List<Timetable>

    @POST("services/tt/staff")
    @FormUrlEncoded
    suspend fun getTimetableStaff(@FieldMap params: Map<String, String>): List<Timetable>

    @POST("services/tt/room")
    @FormUrlEncoded
    suspend fun getRoomTimetable(@FieldMap params: Map<String, String>): List<Timetable>

    @POST("services/tt/course_edition")
    @FormUrlEncoded
    suspend fun getTimetableCourseEdition(
        @FieldMap params: Map<String, String>
    ): List<TimetableCourseEdition>

    @POST("services/tt/classgroup_dates2")
    @FormUrlEncoded
    suspend fun getClassgroupDates(@FieldMap params: Map<String, String>): List<ClassgroupDate>

    /**
     * The result is decoded into RequestAccessCodeResponse. receiveDocument decodes into a
     * separate SignAndReceiveDocumentResponse type.
     */
    @POST("services/adm_documents/generate_code")
    @FormUrlEncoded
    suspend fun generateCodeForAdmDoc(
        @FieldMap params: Map<String, String>
    ): RequestAccessCodeResponse

    @POST("services/adm_documents/user_documents")
    @FormUrlEncoded
    suspend fun getAdministrativeDocuments(
        @FieldMap params: Map<String, String>
    ): List<AdministrativeDocument>

    @POST("services/adm_documents/receive")
    @FormUrlEncoded
    suspend fun receiveDocument(@FieldMap params: Map<String, String>): SignAndReceiveDocumentResponse

    @POST("services/calendar/search")
    @FormUrlEncoded
    suspend fun getCalendarEntries(@FieldMap params: Map<String, String>): List<CalendarEntry>

    /**
     * news/search decodes into a single News object rather than a list of Article.
     */
    @POST("services/news/search")
    @FormUrlEncoded
    suspend fun getNews(@FieldMap params: Map<String, String>): News

    @POST("services/news/article")
    @FormUrlEncoded
    suspend fun getArticle(@FieldMap params: Map<String, String>): Article

    @POST("services/terms/terms")
    @FormUrlEncoded
    suspend fun getTerms(@FieldMap params: Map<String, String>): Map<String, Term>

    @POST("services/terms/term")
    @FormUrlEncoded
    suspend fun getTerm(@FieldMap params: Map<String, String>): Term

    @POST("services/terms/search")
    @FormUrlEncoded
    suspend fun getTermsSearch(@FieldMap params: Map<String, String>): List<Term>

    @POST("services/mailclient/cases_categories")
    @FormUrlEncoded
    suspend fun getCaseCategories(
        @FieldMap params: Map<String, String>
    ): List<CaseCategoryEmail>

    /**
     * The name starts with get, but the path is create_and_send_message. Each call is a new POST,
     * so retrying it issues the request again.
     */
    @POST("services/mailclient/create_and_send_message")
    @FormUrlEncoded
    suspend fun getUmailSendMessageResponse(
        @FieldMap params: Map<String, String>
    ): UmailSendMessageResponse

    @POST("services/mailclient/user")
    @FormUrlEncoded
    suspend fun getUserMessages(@FieldMap params: Map<String, String>): List<UserMessage>

    @POST("services/mailclient/message")
    @FormUrlEncoded
    suspend fun getUserMessage(@FieldMap params: Map<String, String>): UserMessage

    /**
     * Deletion returns the raw String body. Which messages are removed depends entirely on the
     * fields in the map.
     */
    @POST("services/mailclient/delete_messages")
    @FormUrlEncoded
    suspend fun removeUserMessages(@FieldMap params: Map<String, String>): String

    @POST("services/payments/user_accounts")
    @FormUrlEncoded
    suspend fun getUserAccounts(@FieldMap params: Map<String, String>): List<Account>

    @POST("services/payments/user_payments")
    @FormUrlEncoded
    suspend fun getUserPayments(@FieldMap params: Map<String, String>): List<Payment>

    @POST("services/payments/payment")
    @FormUrlEncoded
    suspend fun getUserPayment(@FieldMap params: Map<String, String>): Payment

    @POST("services/payments/user_remittances")
    @FormUrlEncoded
    suspend fun getUserRemittances(@FieldMap params: Map<String, String>): List<Remittance>

    /**
     * choose_installment_plan changes state on the server and returns only a String. The caller
     * has to reload accounts or payments to see the effect.
     */
    @POST("services/payments/choose_installment_plan")
    @FormUrlEncoded
    suspend fun chooseInstallmentPlan(@FieldMap params: Map<String, String>): String

    /**
     * The meeting sign-up, sign-off, accept and reject calls all use the same shape: form fields
     * in, raw String out.
     */
    @POST("services/meetings/sign_up")
    @FormUrlEncoded
    suspend fun meetingSignUp(@FieldMap params: Map<String, String>): String

    @POST("services/meetings/sign_off")
    @FormUrlEncoded
    suspend fun meetingSignOff(@FieldMap params: Map<String, String>): String

    @POST("services/meetings/sign_up_non_usos_person")
    @FormUrlEncoded
    suspend fun meetingSignUpForMeetingNonUsosPerson(@FieldMap params: Map<String, String>): String

    @POST("services/meetings/sign_up_specific_user")
    @FormUrlEncoded
    suspend fun meetingSignUpSpecificUser(@FieldMap params: Map<String, String>): String

    @POST("services/meetings/accept_participant")
    @FormUrlEncoded
    suspend fun acceptMeetingParticipant(@FieldMap params: Map<String, String>): String

    @POST("services/meetings/reject_participant")
    @FormUrlEncoded
    suspend fun rejectMeetingParticipant(@FieldMap params: Map<String, String>): String

    @POST("services/meetings/meeting")
    @FormUrlEncoded
    suspend fun getMeeting(@FieldMap params: Map<String, String>): Meeting

    @POST("services/meetings/meeting_date")
    @FormUrlEncoded
    suspend fun getMeetingDate(@FieldMap params: Map<String, String>): MeetingDate

    @POST("services/meetings/meeting_dates")
    @FormUrlEncoded
    suspend fun getMeetingDates(@FieldMap params: Map<String, String>): List<MeetingDate>

    @POST("services/meetings/meeting_all_dates")
    @FormUrlEncoded
    suspend fun getAllMeetingDates(@FieldMap params: Map<String, String>): List<MeetingDate>

    @POST("services/meetings/participant")
    @FormUrlEncoded
    suspend fun getMeetingParticipant(@FieldMap params: Map<String, String>): MeetingParticipant

    @POST("services/meetings/meeting_date_participants")
    @FormUrlEncoded
    suspend fun getMeetingParticipants(
        @FieldMap params: Map<String, String>
    ): List<MeetingParticipant>

    /**
     * Rejection and meeting substantiations share the Substantiation type, but they come from two
     * different paths.
     */
    @POST("services/meetings/get_rejection_substantiations")
    @FormUrlEncoded
    suspend fun getMeetingRejectionSubstantiations(
        @FieldMap params: Map<String, String>
    ): List<Substantiation>

    @POST("services/meetings/get_meeting_substantiations")
    @FormUrlEncoded
    suspend fun getMeetingSubstantiations(
        @FieldMap params: Map<String, String>
    ): List<Substantiation>

    @POST("services/meetings/course_meetings")
    @FormUrlEncoded
    suspend fun getCourseMeetings(@FieldMap params: Map<String, String>): List<Meeting>

    @POST("services/meetings/lecturer")
    @FormUrlEncoded
    suspend fun getEmployeeMeetings(@FieldMap params: Map<String, String>): List<Meeting>

    @POST("services/meetings/lecturer_meeting_dates")
    @FormUrlEncoded
    suspend fun getEmployeeMeetingDates(
        @FieldMap params: Map<String, String>
    ): List<MeetingDate>

    @POST("services/meetings/cart")
    @FormUrlEncoded
    suspend fun getMeetingsCart(@FieldMap params: Map<String, String>): List<MeetingParticipant>

    /**
     * The user calendar decodes into MeetingDate items, the same type used by getMeetingDates and
     * getAllMeetingDates.
     */
    @POST("services/meetings/user_calendar")
    @FormUrlEncoded
    suspend fun meetingsMeetingCalendar(@FieldMap params: Map<String, String>): List<MeetingDate>

    /**
     * A note is read as a MeetingNote object, while put_note and delete_note return plain String
     * bodies.
     */
    @POST("services/meetings/get_note")
    @FormUrlEncoded
    suspend fun meetingsGetNote(@FieldMap params: Map<String, String>): MeetingNote

    @POST("services/meetings/put_note")
    @FormUrlEncoded
    suspend fun meetingsPutNote(@FieldMap params: Map<String, String>): String

    @POST("services/meetings/delete_note")
    @FormUrlEncoded
    suspend fun meetingsDeleteNote(@FieldMap params: Map<String, String>): String

    @POST("services/meetings/courses_with_meetings")
    @FormUrlEncoded
    suspend fun getMeetingsCourses(@FieldMap params: Map<String, String>): List<CourseUnit>

    @POST("services/groups/group")
    @FormUrlEncoded
    suspend fun getGroup(@FieldMap params: Map<String, String>): Group

    @POST("services/groups/user")
    @FormUrlEncoded
    suspend fun getGroupsUser(@FieldMap params: Map<String, String>): GroupsUser

    /**
     * The body must convert to a Boolean. A response that the configured converter cannot read as
     * a boolean throws instead of defaulting to false.
     */
    @POST("services/groups/is_lecturer")
    @FormUrlEncoded
    suspend fun isGroupLecturer(@FieldMap params: Map<String, String>): Boolean

    /**
     * This posts to examrep/exam, yet decodes into the same ExamReport type used by the examrep2
     * methods below.
     */
    @POST("services/examrep/exam")
    @FormUrlEncoded
    suspend fun getExam(@FieldMap params: Map<String, String>): ExamReport

    @POST("services/exams/search_exams_registrations")
    @FormUrlEncoded
    suspend fun getExamsRegistrations(@FieldMap params: Map<String, String>): List<Exam>

    /**
     * examrep2/examrep returns a single ExamReport. getExamineeExams and getGraderExams return
     * lists of the same type.
     */
    @POST("services/examrep2/examrep")
    @FormUrlEncoded
    suspend fun getExamrep(@FieldMap params: Map<String, String>): ExamReport

    @POST("services/examrep2/examinee")
    @FormUrlEncoded
    suspend fun getExamineeExams(@FieldMap params: Map<String, String>): List<ExamReport>

    @POST("services/examrep2/grader")
    @FormUrlEncoded
    suspend fun getGraderExams(@FieldMap params: Map<String, String>): List<ExamReport>

    @POST("services/examrep2/examrep_session")
    @FormUrlEncoded
    suspend fun getSession(@FieldMap params: Map<String, String>): Session

    @POST("services/examrep2/grade_type")
    @FormUrlEncoded
    suspend fun getGradeType(@FieldMap params: Map<String, String>): GradeType

    /**
     * Grade updates return the raw String body. getStudentGrades can be called afterwards to read
     * the stored results.
     */
    @POST("services/examrep2/update_student_grade")
    @FormUrlEncoded
    suspend fun updateGrade(@FieldMap params: Map<String, String>): String

    @POST("services/examrep2/student_grades")
    @FormUrlEncoded
    suspend fun getStudentGrades(@FieldMap params: Map<String, String>): List<StudentGrade>

    @POST("services/surveys/survey2")
    @FormUrlEncoded
    suspend fun getSurvey(@FieldMap params: Map<String, String>): Survey

    /**
     * surveys2 decodes into a map keyed by strings, while surveys_about_me2 and surveys_to_fill2
     * below decode into plain lists.
     */
    @POST("services/surveys/surveys2")
    @FormUrlEncoded
    suspend fun getSurveys(@FieldMap params: Map<String, String>): Map<String, Survey>

    @POST("services/surveys/surveys_about_me2")
    @FormUrlEncoded
    suspend fun getSurveysAboutMe(@FieldMap params: Map<String, String>): List<Survey>

    @POST("services/surveys/surveys_to_fill2")
    @FormUrlEncoded
    suspend fun getSurveysToFill(@FieldMap params: Map<String, String>): List<Survey>

    /**
     * Submitting a survey sends all answers as flat form fields taken from the map and returns the
     * raw String body.
     */
    @POST("services/surveys/fill_out2")
    @FormUrlEncoded
    suspend fun fillSurvey(@FieldMap params: Map<String, String>): String

    @POST("services/apisrv/installation")
    @FormUrlEncoded
    suspend fun getApiInstallationInfo(@FieldMap params: Map<String, String>): Apisrv

    /**
     * The oauth paths return raw String bodies, so any token values must be extracted from that
     * text by the caller.
     */
    @POST("services/oauth/request_token")
    @FormUrlEncoded
    suspend fun getRequestToken(@FieldMap params: Map<String, String>): String

    @POST("services/oauth/access_token")
    @FormUrlEncoded
    suspend fun getAccessToken(@FieldMap params: Map<String, String>): String

    @POST("services/oauth/revoke_token")
    @FormUrlEncoded
    suspend fun revokeCurrentAccessToken(@FieldMap params: Map<String, String>): String

    /**
     * Registration returns the raw String body, and the token value comes only from the caller's
     * map.
     */
    @POST("services/events/register_fcm_token")
    @FormUrlEncoded
    suspend fun setFCMRegistrtionToken(@FieldMap params: Map<String, String>): String

    /**
     * search_statements decodes into a list of EventData. An empty array yields an empty list.
     */
    @POST("services/events2/search_statements")
    @FormUrlEncoded
    suspend fun searchStatements(@FieldMap params: Map<String, String>): List<EventData>
}
