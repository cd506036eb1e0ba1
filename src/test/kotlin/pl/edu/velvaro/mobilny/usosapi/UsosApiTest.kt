/*
 * Runs the UsosApi client against a MockWebServer to check four things: OAuth 1.0 signing, the
 * shape of a typed call, how HTTP failures map to ApiException subclasses, and saving tokens.
 * setUp points the client at the mock server through system properties and sets a token pair.
 * tearDown clears both, since UsosApi keeps its tokens from one test to the next.
 */
package pl.edu.velvaro.mobilny.usosapi

import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pl.edu.velvaro.mobilny.entities.RequestedFieldNotReceivedException
import pl.edu.velvaro.mobilny.entities.services.SERVICE_OAUTH_REQUEST_TOKEN

@RunWith(RobolectricTestRunner::class)
class UsosApiTest {
    private val server = MockWebServer()
    /**
     * These are the properties that setUp sets, listed here so that tearDown can clear each one.
     */
    private val settings = listOf("usos_api_base_url", "usos_api_consumer_key", "usos_api_consumer_secret")

    @Before
    fun setUp() {
        server.start()
        // The consumer and token of the example in the OAuth 1.0 specification (Appendix A).
        System.setProperty("usos_api_base_url", server.url("/").toString())
        System.setProperty("usos_api_consumer_key", "dpf43f3p2l4k3l03")
        System.setProperty("usos_api_consumer_secret", "kd24iq12o263ja94")
        // Every signed call in these tests uses this access pair unless a test clears it.
        UsosApi.setTokenParameters("nnpp935s01sl7vtp", "pfsferu6ol9j7j98")
    }

    @After
    fun tearDown() {
        server.shutdown()
        settings.forEach { System.clearProperty(it) }
        UsosApi.setTokenParameters(null, null)
    }

    @Test
    fun signsTheSpecificationExample() {
        // The nonce and timestamp are fixed, so the signature comes out the same each run and can
        // be compared with a known value.
        val header = UsosApi.oauthHeader(
                "GET", "http://photos.example.net/photos?file=vacation.jpg&size=original".toHttpUrl(),
                emptyMap(), true, "kllo9940pd9333jh", "1191242096")
        assertTrue(header, header.contains("oauth_signature=\"tR3%2BTy81lMeYAr%2FFid0kMTYa%2FWM%3D\""))
    }

    @Test
    fun requestTokenIsSignedWithTheConsumerOnly() {
        // The header carries no oauth_token even though setUp set a pair: the request-token
        // service is signed with the consumer alone.
        val header = UsosApi.getOauthHeader(RequestType.POST, SERVICE_OAUTH_REQUEST_TOKEN, mapOf("scopes" to "studies"))
        assertTrue(header.contains("oauth_consumer_key=\"dpf43f3p2l4k3l03\""))
        assertFalse(header.contains("oauth_token="))
    }

    @Test
    fun typedCallIsASignedFormPost() = runBlocking {
        // The unknown field not_in_the_entity must be ignored, not make the parse fail.
        server.enqueue(MockResponse().setBody("""{"id": "2024Z", "order_key": 5, "not_in_the_entity": 1}"""))

        val term = getTerm("2024Z", listOf("order_key"))

        assertEquals("2024Z", term.id)
        assertEquals(5, term.orderKey)
        val request = server.takeRequest()
        assertEquals("POST", request.method)
        assertEquals("/services/terms/term", request.path)
        // The fields are joined with | (sent as %7C), and id is added although only order_key was
        // asked for.
        assertEquals("term_id=2024Z&fields=id%7Corder_key", request.body.readUtf8())
        val authorization = request.getHeader("Authorization")!!
        assertTrue(authorization.startsWith("OAuth ") && authorization.contains("oauth_token=\"nnpp935s01sl7vtp\""))
    }

    @Test
    fun failuresBecomeApiExceptions() = runBlocking {
        // The mock server answers in queue order, so each call below takes the next response: 503,
        // 403, 401, 400, then the list.
        server.enqueue(MockResponse().setResponseCode(503))
        server.enqueue(MockResponse().setResponseCode(403).setBody("""{"error": "method_forbidden", "reason": "scope_missing"}"""))
        server.enqueue(MockResponse().setResponseCode(401))
        server.enqueue(MockResponse().setResponseCode(400).setBody("""{"error": "param_invalid", "message": "Bad term_id"}"""))
        // Asked for id and name, only id comes back.
        server.enqueue(MockResponse().setBody("""[{"id": "7"}]"""))

        assertTrue(failure { getTerm("x") } is ApiTechnicalBreakException)
        // Both the 403 with scope_missing and the bare 401 come out as ApiAuthenticationException.
        assertTrue(failure { getTerm("x") } is ApiAuthenticationException)
        assertTrue(failure { getTerm("x") } is ApiAuthenticationException)
        val invalid = failure { getTerm("x") }
        assertTrue(invalid is ApiFailureException)
        assertEquals("param_invalid", (invalid as ApiException).error?.error)
        val missing = failure { getCustomUserGroups() }
        assertTrue(missing is ApiFailureException && missing.cause is RequestedFieldNotReceivedException)
    }

    @Test
    fun savedTokensAreLoadedAgainAndCleared() {
        val context = RuntimeEnvironment.getApplication()
        // The pair set in setUp is stored, then dropped from memory. Loading brings it back, and
        // after clearApiTokens loading finds none.
        UsosApi.saveApiTokens(context)
        UsosApi.setTokenParameters(null, null)

        UsosApi.loadSavedApiTokens(context)
        assertTrue(UsosApi.hasTokens)

        UsosApi.clearApiTokens(context)
        UsosApi.loadSavedApiTokens(context)
        assertFalse(UsosApi.hasTokens)
    }

    /**
     * Returns the ApiException the call throws. If the call returns normally, the AssertionError
     * fails the test, because it is not caught here.
     */
    private suspend fun failure(call: suspend () -> Any?): Throwable =
            try {
                call()
                throw AssertionError("no exception")
            } catch (e: ApiException) {
                e
            }
}
