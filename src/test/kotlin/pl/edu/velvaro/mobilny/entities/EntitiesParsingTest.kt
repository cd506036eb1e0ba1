/*
 * Parses API JSON into entity classes with a mapper set up like the client's, then checks the
 * mapped fields. The last two tests use typed selectors: one builds the fields parameter from
 * them, the other validates a parsed object against them.
 */
package pl.edu.velvaro.mobilny.entities

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.module.SimpleModule
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import pl.edu.velvaro.mobilny.entities.csgroups.CustomGroup
import pl.edu.velvaro.mobilny.entities.examrep.ExamReport
import pl.edu.velvaro.mobilny.entities.progs.ProgrammeStatus
import pl.edu.velvaro.mobilny.entities.users.User

class EntitiesParsingTest {
    // Set up as the API client's mapper: Kotlin module, unknown keys ignored, ApiField members parsed.
    private val mapper = jacksonObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .registerModule(SimpleModule().addDeserializer(ApiField::class.java, ApiFieldDeserializer()))

    @Test
    fun parsesUserWithLocalizedNames() {
        // "unknown_key" is skipped because unknown properties do not fail. "status": "active" maps
        // to ProgrammeStatus.ACTIVE, and "photo_urls"."50x50" maps to photo50x50.
        val user: User = mapper.readValue("""{"user_id": "42", "first_name": "Anna", "last_name": "Nowak",
            "photo_urls": {"50x50": "http://x/a.jpg"}, "student_status": 2, "unknown_key": [1],
            "student_programmes": [{"id": "7", "status": "active",
                "programme": {"id": "INF", "name": {"pl": "Informatyka", "en": "Computer Science"}}}]}""")
        assertEquals("42", user.id)
        assertEquals("http://x/a.jpg", user.photoUrls?.photo50x50)
        val programme = user.studentProgrammes!!.single()
        assertEquals(ProgrammeStatus.ACTIVE, programme.status)
        // Named arguments, so LangDict's parameter order does not matter here.
        assertEquals(LangDict(en = "Computer Science", pl = "Informatyka"), programme.programme?.name)
    }

    @Test
    fun parsesTermUnderApiKeys() {
        val term: Term = mapper.readValue("""{"id": "2024Z", "name": {"pl": "Semestr zimowy", "en": "Winter term"},
            "start_date": "2024-10-01", "end_date": "2025-02-20", "order_key": 12, "is_active": true}""")
        // Positional: id, order key 12, LangDict with English first (as the named call above
        // shows), start and end dates, null, then is_active.
        assertEquals(Term("2024Z", 12, LangDict("Winter term", "Semestr zimowy"), "2024-10-01", "2025-02-20", null, true), term)
    }

    @Test
    fun parsesExamReportWithSessions() {
        val report: ExamReport = mapper.readValue("""{"id": "99", "type_description": {"pl": "Egzamin", "en": "Exam"},
            "sessions": [{"number": 1, "examrep_id": "99", "is_open": false, "issuer_grades": {"value_symbol": "4,5", "passes": true}},
                         {"number": 2, "examrep_id": "99", "is_open": true, "issuer_grade": null}]}""")
        // Sessions come from the "sessions" array in their given order.
        val sessions = report.sessionsList!!
        assertEquals(listOf(1, 2), sessions.map { it.number })
        // The grade's "value_symbol" is kept as the text "4,5" and "passes" becomes isPassed.
        assertEquals("4,5", sessions[0].grade?.valueSymbol)
        assertEquals(true, sessions[0].grade?.isPassed)
        // A null grade in the JSON leaves the session without a grade.
        assertEquals(null, sessions[1].grade)
    }

    @Test
    fun typedSelectorBuildsFieldsParam() {
        val selector = Selector.RootSelector(listOf(
                CustomGroup.id,
                CustomGroup.users(listOf("id", "first_name")),
                CustomGroup.primaryGroups { listOf(id, name) }))
        // Fields are joined with "|" and a nested field's subfields go in brackets, in the listed
        // order.
        assertEquals("id|users[id|first_name]|primary_groups[id|name]", selector.toFieldsParam())
    }

    @Test
    fun selectedFieldMissingFromAnswerIsReported() {
        val selector = Selector.RootSelector(listOf(CustomGroup.id, CustomGroup.name))
        // The answer carries only id, although the selector also asks for name.
        val group: CustomGroup = mapper.readValue("""{"id": "5"}""")
        assertEquals("5", group.id)
        // validateFields throws for the requested field that is absent, and the message names it.
        val e = assertThrows(RequestedFieldNotReceivedException::class.java) { selector.validateFields(group) }
        assertEquals("Requested field name not found in API response", e.message)
    }
}
