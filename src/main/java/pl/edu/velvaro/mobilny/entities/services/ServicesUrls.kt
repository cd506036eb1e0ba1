/*
 * Holds the relative request paths of the remote web services, each a compile-time String constant
 * shaped as "services/<module>/<method>", plus one runtime list that groups the four OAuth paths.
 * No path starts or ends with a slash, so any code that builds full URLs from them must put
 * exactly one separator between the base address and the path. Kotlin inlines const values at each
 * use, while OAUTH_SERVICES is an ordinary top-level val, so it supports membership checks but
 * cannot appear in annotations or const expressions. Every string here is distinct, so each path
 * maps back to a single constant.
 */
package pl.edu.velvaro.mobilny.entities.services

/**
 * The constant name says only ADM_DOCS, but the path targets the user_documents method. The four
 * following ADM_DOCS constants point at sibling methods in the same module.
 */
const val SERVICE_ADM_DOCS = "services/adm_documents/user_documents"

const val SERVICE_ADM_DOCS_GENERATE_CODE = "services/adm_documents/generate_code"

const val SERVICE_ADM_DOCS_GET_UPO = "services/adm_documents/get_upo"

const val SERVICE_ADM_DOCS_GET_UPD = "services/adm_documents/get_upd"

const val SERVICE_ADM_DOCS_RECEIVE = "services/adm_documents/receive"

/**
 * Constants are ordered by name, not by path. Search by the path string when looking for an
 * endpoint in a given module.
 */
const val SERVICE_APISRV_INSTALLATION = "services/apisrv/installation"

const val SERVICE_ATTENDANCE_ATTENDANCE = "services/attendance/attendance"

const val SERVICE_ATTENDANCE_CHANGE_MODE = "services/attendance/change_list_mode"

const val SERVICE_ATTENDANCE_CREATE_ATTENDANCE_LIST = "services/attendance/create_attendance_list"

const val SERVICE_ATTENDANCE_CREATE_FROM_TT = "services/attendance/create_from_tt"

const val SERVICE_ATTENDANCE_DELETE_LIST = "services/attendance/delete_list"

const val SERVICE_ATTENDANCE_GROUP = "services/attendance/group"

const val SERVICE_ATTENDANCE_UPDATE_ATTENDANCE = "services/attendance/update_attendance"

const val SERVICE_ATTENDANCE_USER = "services/attendance/user"

const val SERVICE_BLOBBOX_GET = "services/blobbox/get"

const val SERVICE_CALENDAR_SEARCH = "services/calendar/search"

const val SERVICE_CARDS_MAKE_MCARD_ORDER = "services/cards/make_mcard_order"

const val SERVICE_CARDS_MCARD = "services/cards/mcard"

const val SERVICE_CARDS_REVOKE_MCARD = "services/cards/revoke_mcard"

const val SERVICE_CARDS_USER = "services/cards/user"

const val SERVICE_COURSES_CLASSTYPES_INDEX = "services/courses/classtypes_index"

const val SERVICE_COURSES_COURSE = "services/courses/course"

const val SERVICE_COURSES_COURSE_EDITION = "services/courses/course_edition"

const val SERVICE_COURSES_ECTS_POINTS = "services/courses/user_ects_points"

const val SERVICE_COURSES_SEARCH = "services/courses/search"

const val SERVICE_COURSES_UNITS = "services/courses/units"

const val SERVICE_COURSES_USER = "services/courses/user"

/**
 * This constant sits among the COURSES names but resolves to the meetings module, as does the next
 * constant.
 */
const val SERVICE_COURSE_MEETINGS = "services/meetings/course_meetings"

const val SERVICE_COURSES_WITH_MEETINGS = "services/meetings/courses_with_meetings"

const val SERVICE_CRSTESTS_CHANGE_FOLDER_NODE_PROPERTIES = "services/crstests/change_folder_node_properties"

const val SERVICE_CRSTESTS_CHANGE_GRADE_NODE_PROPERTIES = "services/crstests/change_grade_node_properties"

const val SERVICE_CRSTESTS_CHANGE_ROOT_NODE_PROPERTIES = "services/crstests/change_root_node_properties"

const val SERVICE_CRSTESTS_CHANGE_TASK_NODE_PROPERTIES = "services/crstests/change_task_node_properties"

const val SERVICE_CRSTESTS_EXAMINEE = "services/crstests/examinee"

/**
 * The trailing 2 is part of the remote method name, so dropping it would address a different
 * endpoint. The same holds for node2, building2, buildings2, user2, search2, classgroup_dates2 and
 * the surveys paths.
 */
const val SERVICE_CRSTESTS_LECTURER2 = "services/crstests/lecturer2"

const val SERVICE_CRSTESTS_NODE = "services/crstests/node"

const val SERVICE_CRSTESTS_NODE2 = "services/crstests/node2"

const val SERVICE_CRSTESTS_NODE_STATS = "services/crstests/node_stats"

const val SERVICE_CRSTESTS_PARTICIPANT = "services/crstests/participant"

const val SERVICE_CRSTESTS_ROOT_NODES = "services/crstests/root_nodes"

const val SERVICE_CRSTESTS_STUDENT_GRADE = "services/crstests/student_grade"

const val SERVICE_CRSTESTS_STUDENT_POINT = "services/crstests/student_point"

const val SERVICE_CRSTESTS_UPDATE_GRADES = "services/crstests/update_grades"

const val SERVICE_CRSTESTS_UPDATE_POINTS = "services/crstests/update_points"

const val SERVICE_CRSTESTS_USER_GRADES = "services/crstests/user_grades"

const val SERVICE_CRSTESTS_USER_POINTS = "services/crstests/user_points"

/**
 * The constant names use CS_GROUPS with a separator, but the module segment in the path is
 * csgroups. The create and update paths also omit the word group that appears in the names.
 */
const val SERVICE_CS_GROUPS_CREATE_GROUP = "services/csgroups/create"

const val SERVICE_CS_GROUPS_CUSTOM_GROUP = "services/csgroups/custom_group"

const val SERVICE_CS_GROUPS_DELETE = "services/csgroups/delete"

const val SERVICE_CS_GROUPS_UPDATE_GROUP = "services/csgroups/update"

/**
 * The name does not follow the CS_GROUPS prefix, yet the path is the user method of the csgroups
 * module.
 */
const val SERVICE_CUSTOM_STUDENT_GROUP = "services/csgroups/user"

/**
 * The EMPLOYEE_MEETING constants all resolve to the meetings module, and several method segments
 * differ from the names. Here it is lecturer; below it is lecturer_meeting_dates, user_calendar,
 * and get_rejection_substantiations.
 */
const val SERVICE_EMPLOYEE_MEETINGS = "services/meetings/lecturer"

const val SERVICE_EMPLOYEE_MEETING_ACCEPT_PARTICIPANT = "services/meetings/accept_participant"

const val SERVICE_EMPLOYEE_MEETING_DATE_PARTICIPANTS = "services/meetings/meeting_date_participants"

const val SERVICE_EMPLOYEE_MEETING_DATES = "services/meetings/lecturer_meeting_dates"

const val SERVICE_EMPLOYEE_MEETING_DELETE_NOTE = "services/meetings/delete_note"

const val SERVICE_EMPLOYEE_MEETING_GET_NOTE = "services/meetings/get_note"

const val SERVICE_EMPLOYEE_MEETING_PARTICIPANT = "services/meetings/participant"

const val SERVICE_EMPLOYEE_MEETING_PUT_NOTE = "services/meetings/put_note"

const val SERVICE_EMPLOYEE_MEETING_REJECTION_SUBSTANTIATIONS = "services/meetings/get_rejection_substantiations"

const val SERVICE_EMPLOYEE_MEETING_REJECT_PARTICIPANT = "services/meetings/reject_participant"

const val SERVICE_EMPLOYEE_MEETING_USER_CALENDAR = "services/meetings/user_calendar"

const val SERVICE_EVENTS2_SEARCH_STATEMENTS = "services/events2/search_statements"

const val SERVICE_EXAMREP2_EXAMINEE = "services/examrep2/examinee"

const val SERVICE_EXAMREP2_EXAMREP = "services/examrep2/examrep"

const val SERVICE_EXAMREP2_GRADER = "services/examrep2/grader"

const val SERVICE_EXAMREP2_GRADE_TYPE = "services/examrep2/grade_type"

/**
 * The name ends in SESSION, while the method segment is examrep_session.
 */
const val SERVICE_EXAMREP2_SESSION = "services/examrep2/examrep_session"

const val SERVICE_EXAMREP2_STUDENT_GRADE = "services/examrep2/student_grade"

const val SERVICE_EXAMREP2_STUDENT_GRADES = "services/examrep2/student_grades"

const val SERVICE_EXAMREP2_UPDATE_STUDENT_GRADE = "services/examrep2/update_student_grade"

const val SERVICE_EXAMREP_EXAM = "services/examrep/exam"

const val SERVICE_EXAMREP_USER2 = "services/examrep/user2"

/**
 * The method segment is search_exams_registrations, which is longer than the name suggests.
 */
const val SERVICE_EXAMS_SEARCH_REGISTRATIONS = "services/exams/search_exams_registrations"

const val SERVICE_FAC_FACULTIES = "services/fac/faculties"

const val SERVICE_FAC_FACULTY = "services/fac/faculty"

const val SERVICE_FAC_SEARCH = "services/fac/search"

/**
 * The path sits under the events module, not under any fcm module, with register_fcm_token as the
 * method.
 */
const val SERVICE_FCM_REGISTRATION = "services/events/register_fcm_token"

const val SERVICE_GEO_BUILDING2 = "services/geo/building2"

const val SERVICE_GEO_BUILDINGS2 = "services/geo/buildings2"

const val SERVICE_GEO_BUILDING_INDEX = "services/geo/building_index"

const val SERVICE_GEO_ROOM = "services/geo/room"

const val SERVICE_GRADES_GRADE = "services/grades/grade"

/**
 * The name uses singular GRADE without the GRADES module prefix used by the line above, but both
 * paths live in the grades module.
 */
const val SERVICE_GRADE_LATEST = "services/grades/latest"

const val SERVICE_GROUPS_GROUP = "services/groups/group"

const val SERVICE_GROUPS_IS_LECTURER = "services/groups/is_lecturer"

const val SERVICE_GROUPS_USER = "services/groups/user"

const val SERVICE_GUIDE = "services/guide/guide"

const val SERVICE_GUIDE_CHAPTER = "services/guide/chapter"

const val SERVICE_GUIDE_ENTRIES = "services/guide/entries"

const val SERVICE_GUIDE_PAGES = "services/guide/pages"

const val SERVICE_MAIL_CLIENT_CASES_CATEGORY = "services/mailclient/cases_categories"

const val SERVICE_MAIL_CLIENT_DELETE_MESSAGES = "services/mailclient/delete_messages"

const val SERVICE_MAIL_CLIENT_MESSAGE = "services/mailclient/message"

const val SERVICE_MAIL_CLIENT_USER = "services/mailclient/user"

const val SERVICE_MEETINGS_CART = "services/meetings/cart"

const val SERVICE_MEETINGS_DATE = "services/meetings/meeting_date"

const val SERVICE_MEETINGS_DATES = "services/meetings/meeting_dates"

const val SERVICE_MEETINGS_MEETING = "services/meetings/meeting"

const val SERVICE_MEETINGS_MEETING_ALL_DATES = "services/meetings/meeting_all_dates"

const val SERVICE_MEETINGS_SIGN_OFF = "services/meetings/sign_off"

const val SERVICE_MEETINGS_SIGN_UP = "services/meetings/sign_up"

/**
 * The method carries a get_ prefix that the constant name drops.
 */
const val SERVICE_MEETINGS_SUBSTANTIATIONS = "services/meetings/get_meeting_substantiations"

/**
 * This path and the next are sign-up variants in the meetings module, alongside the plain sign_up
 * path two lines above.
 */
const val SERVICE_MEETING_SIGN_UP_NON_USOS_PERSON = "services/meetings/sign_up_non_usos_person"

const val SERVICE_MEETING_SIGN_UP_SPECIFIC_USER = "services/meetings/sign_up_specific_user"

const val SERVICE_NEWS_ARTICLE = "services/news/article"

/**
 * NEWS_NEWS resolves to the search method of the news module.
 */
const val SERVICE_NEWS_NEWS = "services/news/search"

/**
 * The four OAuth paths are also gathered into OAUTH_SERVICES at the end of the file. Adding or
 * renaming one here requires a matching change to that list.
 */
const val SERVICE_OAUTH_ACCESS_TOKEN = "services/oauth/access_token"

const val SERVICE_OAUTH_AUTHORIZE = "services/oauth/authorize"

const val SERVICE_OAUTH_REQUEST_TOKEN = "services/oauth/request_token"

const val SERVICE_OAUTH_REVOKE_TOKEN = "services/oauth/revoke_token"

const val SERVICE_PAYMENTS_CHOOSE_INSTALLMENT_PLAN = "services/payments/choose_installment_plan"

const val SERVICE_PAYMENTS_PAYMENT = "services/payments/payment"

const val SERVICE_PAYMENTS_USER_ACCOUNTS = "services/payments/user_accounts"

const val SERVICE_PAYMENTS_USER_PAYMENTS = "services/payments/user_payments"

const val SERVICE_PAYMENTS_USER_REMITTANCES = "services/payments/user_remittances"

const val SERVICE_PRGROUPS_PRIMARY_GROUPS = "services/prgroups/primary_groups"

const val SERVICE_PROGS_PROGRAMMES = "services/progs/programmes"

const val SERVICE_PROGS_STUDENT = "services/progs/student"

/**
 * The method segment is plural, courses_cart, although the constant says COURSE_CART.
 */
const val SERVICE_REGISTRATIONS_COURSE_CART = "services/registrations/courses_cart"

const val SERVICE_REGISTRATIONS_COURSE_REGISTER = "services/registrations/register"

const val SERVICE_REGISTRATIONS_COURSE_REGISTRATION_ROUNDS = "services/registrations/course_registration_rounds"

const val SERVICE_REGISTRATIONS_COURSE_UNREGISTER = "services/registrations/unregister"

const val SERVICE_REGISTRATIONS_REGISTRATION_ROUND_COURSES = "services/registrations/registration_round_courses"

const val SERVICE_REGISTRATIONS_SEARCH_ROUNDS = "services/registrations/search_rounds"

const val SERVICE_REGISTRATIONS_SEARCH_TOKEN_ROUNDS = "services/registrations/search_token_rounds"

/**
 * The method is user_registrations, shorter than the constant name.
 */
const val SERVICE_REGISTRATIONS_USER_COURSES_REGISTRATIONS = "services/registrations/user_registrations"

/**
 * All five SURVEYS paths end in 2 while their constant names do not.
 */
const val SERVICE_SURVEYS_FILL_OUT = "services/surveys/fill_out2"

const val SERVICE_SURVEYS_SURVEY = "services/surveys/survey2"

const val SERVICE_SURVEYS_SURVEYS = "services/surveys/surveys2"

const val SERVICE_SURVEYS_SURVEYS_ABOUT_ME = "services/surveys/surveys_about_me2"

const val SERVICE_SURVEYS_SURVEYS_TO_FILL = "services/surveys/surveys_to_fill2"

const val SERVICE_TERMS_SEARCH = "services/terms/search"

const val SERVICE_TERMS_TERM = "services/terms/term"

const val SERVICE_TERMS_TERMS = "services/terms/terms"

/**
 * Out of name order, SIGN_REPORT comes before EXAM_REPORT; the three THESES paths are otherwise
 * ordinary sibling methods.
 */
const val SERVICE_THESES_SIGN_REPORT = "services/theses/sign_report"

const val SERVICE_THESES_EXAM_REPORT = "services/theses/exam_report"

const val SERVICE_THESES_SIGNABLE_REPORTS = "services/theses/signable_reports"

const val SERVICE_TT_CLASSGROUP_DATES2 = "services/tt/classgroup_dates2"

const val SERVICE_TT_COURSE_EDITION = "services/tt/course_edition"

const val SERVICE_TT_ROOM = "services/tt/room"

const val SERVICE_TT_STAFF = "services/tt/staff"

const val SERVICE_TT_USER = "services/tt/user"

/**
 * Despite the UMAIL prefix, the path belongs to the mailclient module, like the MAIL_CLIENT
 * constants.
 */
const val SERVICE_UMAIL_CREATE_AND_SEND_MESSAGE = "services/mailclient/create_and_send_message"

const val SERVICE_USERS_SEARCH2 = "services/users/search2"

const val SERVICE_USERS_USER = "services/users/user"

const val SERVICE_USERS_USERS = "services/users/users"

/**
 * A plain list of the four OAuth path strings, in alphabetical order of method. It is built once
 * per class initialization, and List.contains compares by string equality, so a lookup succeeds
 * only for an exact path without a leading slash.
 */
val OAUTH_SERVICES = listOf(
        SERVICE_OAUTH_ACCESS_TOKEN,
        SERVICE_OAUTH_AUTHORIZE,
        SERVICE_OAUTH_REQUEST_TOKEN,
        SERVICE_OAUTH_REVOKE_TOKEN
)
