package pl.edu.velvaro.mobilny.entities.services

import fe.d_2
import fe.e_2
import fe.o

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
 * Every call takes one flat map of string keys to string values, so numbers, booleans and lists
 * must already be turned into strings by the caller. The result type of each method decides how
 * the response body is read, so changing a return type changes parsing for every caller of that
 * method.
 */
interface UsosApiService {

    /**
     * An empty map sends no parameters. Whether the endpoint then fails or falls back to defaults
     * is decided by the server, not here.
     */
    @o("services/attendance/attendance")
    @e_2
    suspend fun getAttendance(@d_2 params: Map<String, String>): List<Attendance>

    /**
     * Several mutating endpoints here return a raw String rather than a typed object. Callers that
     * need a result must read it from that text.
     */
    @o("services/attendance/change_list_mode")
    @e_2
    suspend fun changeAttendanceListMode(@d_2 params: Map<String, String>): String

    /**
     * This returns a map of strings rather than a typed entity, so any key the caller reads must
     * be checked for absence.
     */
    @o("services/attendance/create_attendance_list")
    @e_2
    suspend fun createAttendanceList(@d_2 params: Map<String, String>): Map<String, String>

    @o("services/attendance/create_from_tt")
    @e_2
    suspend fun createAttendanceListFromTt(@d_2 params: Map<String, String>): Map<String, String>

    @o("services/attendance/delete_list")
    @e_2
    suspend fun deleteAttendanceList(@d_2 params: Map<String, String>): String

    @o("services/attendance/update_attendance")
    @e_2
    suspend fun updateAttendance(@d_2 params: Map<String, String>): String

    @o("services/attendance/user")
    @e_2
    suspend fun attendanceUser(@d_2 params: Map<String, String>): List<AttendanceList>

    @o("services/attendance/group")
    @e_2
    suspend fun attendanceGroup(@d_2 params: Map<String, String>): List<AttendanceList>

    /**
     * This points at the same endpoint group as getCommonUserGroups below. This one is read as a
     * single CustomGroup, the other as a list.
     */
    @o("services/csgroups/custom_group")
    @e_2
    suspend fun getCustomGroupsUser(@d_2 params: Map<String, String>): CustomGroup

    @o("services/csgroups/create")
    @e_2
    suspend fun createCustomGroup(@d_2 params: Map<String, String>): CustomGroupCreateResponse

    @o("services/csgroups/update")
    @e_2
    suspend fun updateCustomGroup(@d_2 params: Map<String, String>): String

    @o("services/csgroups/delete")
    @e_2
    suspend fun removeUserGroup(@d_2 params: Map<String, String>): String

    @o("services/csgroups/user")
    @e_2
    suspend fun getCommonUserGroups(@d_2 params: Map<String, String>): List<CustomGroup>

    @o("services/crstests/examinee")
    @e_2
    suspend fun getExamineeTestsList(@d_2 params: Map<String, String>): List<CourseTest>

    @o("services/crstests/lecturer2")
    @e_2
    suspend fun getLecturerTestsList(@d_2 params: Map<String, String>): List<CourseTest>

    @o("services/crstests/student_grade")
    @e_2
    suspend fun getStudentTestGrade(@d_2 params: Map<String, String>): StudentTestGrade

    @o("services/crstests/student_point")
    @e_2
    suspend fun getStudentTestPoint(@d_2 params: Map<String, String>): StudentTestPoint

    @o("services/crstests/change_folder_node_properties")
    @e_2
    suspend fun changeTestFolderNodeProperties(@d_2 params: Map<String, String>): String

    @o("services/crstests/change_grade_node_properties")
    @e_2
    suspend fun changeTestGradeNodeProperties(@d_2 params: Map<String, String>): String

    @o("services/crstests/change_root_node_properties")
    @e_2
    suspend fun changeTestRootNodeProperties(@d_2 params: Map<String, String>): String

    @o("services/crstests/change_task_node_properties")
    @e_2
    suspend fun changeTestTaskNodeProperties(@d_2 params: Map<String, String>): String

    @o("services/crstests/update_grades")
    @e_2
    suspend fun setTestStudentGrade(@d_2 params: Map<String, String>): String

    @o("services/crstests/update_points")
    @e_2
    suspend fun setTestStudentPoints(@d_2 params: Map<String, String>): String

    @o("services/crstests/user_points")
    @e_2
    suspend fun getUserTestNodesPoints(@d_2 params: Map<String, String>): List<TestPointsObject>

    @o("services/crstests/user_grades")
    @e_2
    suspend fun getUserTestNodesGrades(@d_2 params: Map<String, String>): List<TestGradeObject>

    @o("services/crstests/participant")
    @e_2
    suspend fun getStudentTestsList(@d_2 params: Map<String, String>): UserTests

    /**
     * The result is keyed by string, not ordered. Callers that need a stable order must sort the
     * entries themselves.
     */
    @o("services/crstests/root_nodes")
    @e_2
    suspend fun getStudentTestsRootNodes(@d_2 params: Map<String, String>): Map<String, TestNode>

    @o("services/crstests/node")
    @e_2
    suspend fun getStudentTestsNode(@d_2 params: Map<String, String>): TestNode

    /**
     * node and node2 are separate endpoints with separate result types. Do not swap TestNode and
     * TestNode2 between them.
     */
    @o("services/crstests/node2")
    @e_2
    suspend fun getStudentTestsNode2(@d_2 params: Map<String, String>): TestNode2

    @o("services/crstests/node_stats")
    @e_2
    suspend fun getStudentTestsNodeStats(@d_2 params: Map<String, String>): List<TestNodeStats>

    /**
     * getCourseGrades2 below calls the same path with a different result shape. The params passed
     * must ask for data that matches the type being read, or parsing of the outer two map levels
     * will fail.
     */
    @o("services/examrep/user2")
    @e_2
    suspend fun getGrades(@d_2 params: Map<String, String>): Map<String, Map<String, CourseGrades>>

    /**
     * This uses the same path as getGrades. Only the declared nested type differs: lists of
     * ExamReport instead of CourseGrades.
     */
    @o("services/examrep/user2")
    @e_2
    suspend fun getCourseGrades2(@d_2 params: Map<String, String>): Map<String, Map<String, List<ExamReport>>>

    @o("services/grades/grade")
    @e_2
    suspend fun getGrade(@d_2 params: Map<String, String>): Grade

    @o("services/grades/latest")
    @e_2
    suspend fun getLatestGrade(@d_2 params: Map<String, String>): List<Grade>

    @o("services/cards/mcard")
    @e_2
    suspend fun getMCard(@d_2 params: Map<String, String>): MCard

    @o("services/cards/user")
    @e_2
    suspend fun getUserCards(@d_2 params: Map<String, String>): List<Card>

    @o("services/cards/make_mcard_order")
    @e_2
    suspend fun makeMCardOrder(@d_2 params: Map<String, String>): OrderRequestStatus

    @o("services/cards/revoke_mcard")
    @e_2
    suspend fun revokeMCard(@d_2 params: Map<String, String>): OrderRequestStatus

    @o("services/courses/units")
    @e_2
    suspend fun getCoursesUnits(@d_2 params: Map<String, String>): Map<String, CourseUnit>

    @o("services/courses/course_edition")
    @e_2
    suspend fun getCourseEdition(@d_2 params: Map<String, String>): CourseEdition

    @o("services/courses/course")
    @e_2
    suspend fun getCourse(@d_2 params: Map<String, String>): Course

    @o("services/courses/search")
    @e_2
    suspend fun getCoursesSearch(@d_2 params: Map<String, String>): CoursesSearch

    @o("services/courses/user")
    @e_2
    suspend fun getUserCourses(@d_2 params: Map<String, String>): UserCourses

    /**
     * The result is two levels of string maps, so ECTS values come back as text and must be parsed
     * by the caller.
     */
    @o("services/courses/user_ects_points")
    @e_2
    suspend fun getUserEctsPoints(
        @d_2 params: Map<String, String>
    ): Map<String, Map<String, String>>

    @o("services/courses/classtypes_index")
    @e_2
    suspend fun getClasstypesIndex(@d_2 params: Map<String, String>): Map<String, Classtype>

    @o("services/registrations/course_registration_rounds")
    @e_2
    suspend fun getCourseRegistrationRounds(
        @d_2 params: Map<String, String>
    ): List<RegistrationRound>

    @o("services/registrations/courses_cart")
    @e_2
    suspend fun getCoursesCart(@d_2 params: Map<String, String>): List<CourseRegistrationDetails>

    @o("services/registrations/search_rounds")
    @e_2
    suspend fun getRegistrationRounds(@d_2 params: Map<String, String>): List<RegistrationRound>

    @o("services/registrations/registration_round_courses")
    @e_2
    suspend fun getRegistrationRoundCourses(
        @d_2 params: Map<String, String>
    ): List<CourseRegistrationDetails>

    @o("services/registrations/search_token_rounds")
    @e_2
    suspend fun getTokenRegistrationRounds(
        @d_2 params: Map<String, String>
    ): List<TokenRegistrationRound>

    @o("services/registrations/user_registrations")
    @e_2
    suspend fun getUserCoursesRegistrations(
        @d_2 params: Map<String, String>
    ): List<RegistrationForCourses>

    @o("services/registrations/register")
    @e_2
    suspend fun registrationCoursesRegister(@d_2 params: Map<String, String>): String

    @o("services/registrations/unregister")
    @e_2
    suspend fun registrationCoursesUnregister(@d_2 params: Map<String, String>): String

    /**
     * Unit here is the imported entity type from the fac package, not Kotlin's Unit. A change to
     * the imports would silently change what this returns.
     */
    @o("services/fac/faculties")
    @e_2
    suspend fun getFaculties(@d_2 params: Map<String, String>): Map<String, Unit>

    /**
     * This is the same imported Unit entity as in getFaculties, not the Kotlin Unit type.
     */
    @o("services/fac/faculty")
    @e_2
    suspend fun getUnit(@d_2 params: Map<String, String>): Unit

    @o("services/fac/search")
    @e_2
    suspend fun getUnitsSearch(@d_2 params: Map<String, String>): UnitsSearch

    @o("services/geo/building_index")
    @e_2
    suspend fun getBuildingsIndex(@d_2 params: Map<String, String>): List<Building>

    /**
     * buildings2 returns a map keyed by string, while building_index above returns a list. The two
     * cannot be used in place of each other.
     */
    @o("services/geo/buildings2")
    @e_2
    suspend fun getBuildings(@d_2 params: Map<String, String>): Map<String, Building>

    @o("services/geo/building2")
    @e_2
    suspend fun getBuilding(@d_2 params: Map<String, String>): Building

    @o("services/geo/room")
    @e_2
    suspend fun getRoom(@d_2 params: Map<String, String>): Room

    @o("services/examrep2/student_grade")
    @e_2
    suspend fun getStudentGrade(@d_2 params: Map<String, String>): StudentGrade

    @o("services/guide/chapter")
    @e_2
    suspend fun getChapter(@d_2 params: Map<String, String>): Chapter

    @o("services/guide/guide")
    @e_2
    suspend fun getGuide(@d_2 params: Map<String, String>): List<Chapter>

    @o("services/progs/programmes")
    @e_2
    suspend fun getProgrammes(@d_2 params: Map<String, String>): Map<String, Programme>

    @o("services/progs/student")
    @e_2
    suspend fun getProgsStudent(@d_2 params: Map<String, String>): List<StudentProgramme>

    @o("services/prgroups/primary_groups")
    @e_2
    suspend fun getPrimaryGroups(@d_2 params: Map<String, String>): Map<String, PrimaryGroup>

    /**
     * The signable list and the single exam_report share the DiplomaExamReport type. Fields filled
     * for one call may be absent in the other, depending on the params sent.
     */
    @o("services/theses/signable_reports")
    @e_2
    suspend fun getSignableDiplomaExamReports(
        @d_2 params: Map<String, String>
    ): List<DiplomaExamReport>

    @o("services/theses/exam_report")
    @e_2
    suspend fun getDiplomaExamReport(@d_2 params: Map<String, String>): DiplomaExamReport

    @o("services/theses/sign_report")
    @e_2
    suspend fun signDiplomaExamReport(@d_2 params: Map<String, String>): String

    @o("services/users/user")
    @e_2
    suspend fun getUser(@d_2 params: Map<String, String>): User

    @o("services/users/users")
    @e_2
    suspend fun getUsers(@d_2 params: Map<String, String>): Map<String, User>

    @o("services/users/search2")
    @e_2
    suspend fun getUsersSearch(@d_2 params: Map<String, String>): UsersSearch

    @o("services/tt/user")
    @e_2
    suspend fun getTimetable(@d_2 params: Map<String, String>): List<Timetable>

    @o("services/tt/staff")
    @e_2
    suspend fun getTimetableStaff(@d_2 params: Map<String, String>): List<Timetable>

    @o("services/tt/room")
    @e_2
    suspend fun getRoomTimetable(@d_2 params: Map<String, String>): List<Timetable>

    @o("services/tt/course_edition")
    @e_2
    suspend fun getTimetableCourseEdition(
        @d_2 params: Map<String, String>
    ): List<TimetableCourseEdition>

    @o("services/tt/classgroup_dates2")
    @e_2
    suspend fun getClassgroupDates(@d_2 params: Map<String, String>): List<ClassgroupDate>

    /**
     * The returned code is what receiveDocument needs to be given later, so generate_code has to
     * be called first.
     */
    @o("services/adm_documents/generate_code")
    @e_2
    suspend fun generateCodeForAdmDoc(
        @d_2 params: Map<String, String>
    ): RequestAccessCodeResponse

    @o("services/adm_documents/user_documents")
    @e_2
    suspend fun getAdministrativeDocuments(
        @d_2 params: Map<String, String>
    ): List<AdministrativeDocument>

    @o("services/adm_documents/receive")
    @e_2
    suspend fun receiveDocument(@d_2 params: Map<String, String>): SignAndReceiveDocumentResponse

    @o("services/calendar/search")
    @e_2
    suspend fun getCalendarEntries(@d_2 params: Map<String, String>): List<CalendarEntry>

    /**
     * News is a wrapper object, not a list. Paging or result fields sit inside it.
     */
    @o("services/news/search")
    @e_2
    suspend fun getNews(@d_2 params: Map<String, String>): News

    @o("services/news/article")
    @e_2
    suspend fun getArticle(@d_2 params: Map<String, String>): Article

    @o("services/terms/terms")
    @e_2
    suspend fun getTerms(@d_2 params: Map<String, String>): Map<String, Term>

    @o("services/terms/term")
    @e_2
    suspend fun getTerm(@d_2 params: Map<String, String>): Term

    @o("services/terms/search")
    @e_2
    suspend fun getTermsSearch(@d_2 params: Map<String, String>): List<Term>

    @o("services/mailclient/cases_categories")
    @e_2
    suspend fun getCaseCategories(
        @d_2 params: Map<String, String>
    ): List<CaseCategoryEmail>

    @o("services/mailclient/create_and_send_message")
    @e_2
    suspend fun getUmailSendMessageResponse(
        @d_2 params: Map<String, String>
    ): UmailSendMessageResponse

    @o("services/mailclient/user")
    @e_2
    suspend fun getUserMessages(@d_2 params: Map<String, String>): List<UserMessage>

    @o("services/mailclient/message")
    @e_2
    suspend fun getUserMessage(@d_2 params: Map<String, String>): UserMessage

    @o("services/mailclient/delete_messages")
    @e_2
    suspend fun removeUserMessages(@d_2 params: Map<String, String>): String

    @o("services/payments/user_accounts")
    @e_2
    suspend fun getUserAccounts(@d_2 params: Map<String, String>): List<Account>

    @o("services/payments/user_payments")
    @e_2
    suspend fun getUserPayments(@d_2 params: Map<String, String>): List<Payment>

    @o("services/payments/payment")
    @e_2
    suspend fun getUserPayment(@d_2 params: Map<String, String>): Payment

    @o("services/payments/user_remittances")
    @e_2
    suspend fun getUserRemittances(@d_2 params: Map<String, String>): List<Remittance>

    @o("services/payments/choose_installment_plan")
    @e_2
    suspend fun chooseInstallmentPlan(@d_2 params: Map<String, String>): String

    @o("services/meetings/sign_up")
    @e_2
    suspend fun meetingSignUp(@d_2 params: Map<String, String>): String

    @o("services/meetings/sign_off")
    @e_2
    suspend fun meetingSignOff(@d_2 params: Map<String, String>): String

    @o("services/meetings/sign_up_non_usos_person")
    @e_2
    suspend fun meetingSignUpForMeetingNonUsosPerson(@d_2 params: Map<String, String>): String

    @o("services/meetings/sign_up_specific_user")
    @e_2
    suspend fun meetingSignUpSpecificUser(@d_2 params: Map<String, String>): String

    @o("services/meetings/accept_participant")
    @e_2
    suspend fun acceptMeetingParticipant(@d_2 params: Map<String, String>): String

    @o("services/meetings/reject_participant")
    @e_2
    suspend fun rejectMeetingParticipant(@d_2 params: Map<String, String>): String

    @o("services/meetings/meeting")
    @e_2
    suspend fun getMeeting(@d_2 params: Map<String, String>): Meeting

    @o("services/meetings/meeting_date")
    @e_2
    suspend fun getMeetingDate(@d_2 params: Map<String, String>): MeetingDate

    @o("services/meetings/meeting_dates")
    @e_2
    suspend fun getMeetingDates(@d_2 params: Map<String, String>): List<MeetingDate>

    @o("services/meetings/meeting_all_dates")
    @e_2
    suspend fun getAllMeetingDates(@d_2 params: Map<String, String>): List<MeetingDate>

    @o("services/meetings/participant")
    @e_2
    suspend fun getMeetingParticipant(@d_2 params: Map<String, String>): MeetingParticipant

    @o("services/meetings/meeting_date_participants")
    @e_2
    suspend fun getMeetingParticipants(
        @d_2 params: Map<String, String>
    ): List<MeetingParticipant>

    @o("services/meetings/get_rejection_substantiations")
    @e_2
    suspend fun getMeetingRejectionSubstantiations(
        @d_2 params: Map<String, String>
    ): List<Substantiation>

    @o("services/meetings/get_meeting_substantiations")
    @e_2
    suspend fun getMeetingSubstantiations(
        @d_2 params: Map<String, String>
    ): List<Substantiation>

    @o("services/meetings/course_meetings")
    @e_2
    suspend fun getCourseMeetings(@d_2 params: Map<String, String>): List<Meeting>

    @o("services/meetings/lecturer")
    @e_2
    suspend fun getEmployeeMeetings(@d_2 params: Map<String, String>): List<Meeting>

    @o("services/meetings/lecturer_meeting_dates")
    @e_2
    suspend fun getEmployeeMeetingDates(
        @d_2 params: Map<String, String>
    ): List<MeetingDate>

    @o("services/meetings/cart")
    @e_2
    suspend fun getMeetingsCart(@d_2 params: Map<String, String>): List<MeetingParticipant>

    @o("services/meetings/user_calendar")
    @e_2
    suspend fun meetingsMeetingCalendar(@d_2 params: Map<String, String>): List<MeetingDate>

    @o("services/meetings/get_note")
    @e_2
    suspend fun meetingsGetNote(@d_2 params: Map<String, String>): MeetingNote

    @o("services/meetings/put_note")
    @e_2
    suspend fun meetingsPutNote(@d_2 params: Map<String, String>): String

    @o("services/meetings/delete_note")
    @e_2
    suspend fun meetingsDeleteNote(@d_2 params: Map<String, String>): String

    @o("services/meetings/courses_with_meetings")
    @e_2
    suspend fun getMeetingsCourses(@d_2 params: Map<String, String>): List<CourseUnit>

    @o("services/groups/group")
    @e_2
    suspend fun getGroup(@d_2 params: Map<String, String>): Group

    @o("services/groups/user")
    @e_2
    suspend fun getGroupsUser(@d_2 params: Map<String, String>): GroupsUser

    /**
     * The result is read directly as Boolean, so the response body has to be a bare true or false
     * value.
     */
    @o("services/groups/is_lecturer")
    @e_2
    suspend fun isGroupLecturer(@d_2 params: Map<String, String>): Boolean

    /**
     * examrep/exam and examrep2/examrep both return ExamReport, but they are different endpoints.
     * The params each one accepts are not interchangeable.
     */
    @o("services/examrep/exam")
    @e_2
    suspend fun getExam(@d_2 params: Map<String, String>): ExamReport

    @o("services/exams/search_exams_registrations")
    @e_2
    suspend fun getExamsRegistrations(@d_2 params: Map<String, String>): List<Exam>

    @o("services/examrep2/examrep")
    @e_2
    suspend fun getExamrep(@d_2 params: Map<String, String>): ExamReport

    @o("services/examrep2/examinee")
    @e_2
    suspend fun getExamineeExams(@d_2 params: Map<String, String>): List<ExamReport>

    @o("services/examrep2/grader")
    @e_2
    suspend fun getGraderExams(@d_2 params: Map<String, String>): List<ExamReport>

    @o("services/examrep2/examrep_session")
    @e_2
    suspend fun getSession(@d_2 params: Map<String, String>): Session

    @o("services/examrep2/grade_type")
    @e_2
    suspend fun getGradeType(@d_2 params: Map<String, String>): GradeType

    @o("services/examrep2/update_student_grade")
    @e_2
    suspend fun updateGrade(@d_2 params: Map<String, String>): String

    @o("services/examrep2/student_grades")
    @e_2
    suspend fun getStudentGrades(@d_2 params: Map<String, String>): List<StudentGrade>

    @o("services/surveys/survey2")
    @e_2
    suspend fun getSurvey(@d_2 params: Map<String, String>): Survey

    /**
     * surveys2 returns a map keyed by string, while the other survey list endpoints return lists.
     */
    @o("services/surveys/surveys2")
    @e_2
    suspend fun getSurveys(@d_2 params: Map<String, String>): Map<String, Survey>

    @o("services/surveys/surveys_about_me2")
    @e_2
    suspend fun getSurveysAboutMe(@d_2 params: Map<String, String>): List<Survey>

    @o("services/surveys/surveys_to_fill2")
    @e_2
    suspend fun getSurveysToFill(@d_2 params: Map<String, String>): List<Survey>

    @o("services/surveys/fill_out2")
    @e_2
    suspend fun fillSurvey(@d_2 params: Map<String, String>): String

    @o("services/apisrv/installation")
    @e_2
    suspend fun getApiInstallationInfo(@d_2 params: Map<String, String>): Apisrv

    /**
     * The oauth token endpoints return raw String bodies. Any token or secret values have to be
     * pulled out of that text by the caller.
     */
    @o("services/oauth/request_token")
    @e_2
    suspend fun getRequestToken(@d_2 params: Map<String, String>): String

    /**
     * This needs the request token from getRequestToken, so the calls must run in that order.
     */
    @o("services/oauth/access_token")
    @e_2
    suspend fun getAccessToken(@d_2 params: Map<String, String>): String

    /**
     * Once this succeeds, later calls made with the same credentials should be expected to fail.
     */
    @o("services/oauth/revoke_token")
    @e_2
    suspend fun revokeCurrentAccessToken(@d_2 params: Map<String, String>): String

    /**
     * This goes to events, while searchStatements below goes to events2. The two groups are
     * separate.
     */
    @o("services/events/register_fcm_token")
    @e_2
    suspend fun setFCMRegistrtionToken(@d_2 params: Map<String, String>): String

    @o("services/events2/search_statements")
    @e_2
    suspend fun searchStatements(@d_2 params: Map<String, String>): List<EventData>
}
