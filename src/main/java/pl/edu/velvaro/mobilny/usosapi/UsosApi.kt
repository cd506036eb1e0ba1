package pl.edu.velvaro.mobilny.usosapi

import android.content.Context
import android.util.Base64
import androidx.preference.PreferenceManager
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.module.SimpleModule
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.MusosApplication
import pl.edu.velvaro.mobilny.entities.ApiField
import pl.edu.velvaro.mobilny.entities.ApiFieldDeserializer
import pl.edu.velvaro.mobilny.entities.services.SERVICE_OAUTH_REQUEST_TOKEN
import pl.edu.velvaro.mobilny.entities.services.UsosApiService
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.net.URLEncoder
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlin.reflect.KSuspendFunction2

const val PREFERENCES_TOKEN_TAG = "preferences_TOKEN"
const val PREFERENCES_TOKEN_SECRET_TAG = "preferences_TOKEN_SECRET"

/**
 * An unbound reference to a [UsosApiService] method taking the parameters [P] and giving [R].
 */
typealias API2Reference<P, R> = KSuspendFunction2<UsosApiService, P, R>

/**
 * The university API: its address, the consumer and user tokens, and OAuth 1.0a (HMAC-SHA1)
 * signed services.
 *
 * The base URL, consumer key and secret and the logout page are string resources; a system
 * property of the same name as the resource (e.g. `-Dusos_api_base_url=...`) overrides each.
 */
object UsosApi {
    private const val DEFAULT_TIMEOUT_SECONDS = 30L

    val defaultScopes: List<String> = listOf(
            "studies", "grades", "crstests", "email", "photo", "offline_access", "cards",
            "mailclient", "payments", "surveys_filling", "events", "personal", "other_emails",
            "staff_perspective"
    )

    // The oldest API version the app works with; every scope it asks for is served from it on.
    private const val MIN_API_VERSION = "6.4.0.0-0"

    val baseUrl: String get() = setting("usos_api_base_url", R.string.usos_api_base_url)
    private val consumerKey: String get() = setting("usos_api_consumer_key", R.string.usos_api_consumer_key)
    private val consumerSecret: String get() = setting("usos_api_consumer_secret", R.string.usos_api_consumer_secret)

    lateinit var verifier: String

    private var token: String? = null
    private var tokenSecret: String? = null

    val hasTokens: Boolean get() = !token.isNullOrEmpty() && !tokenSecret.isNullOrEmpty()

    var isApiDisabled: Boolean = false
        private set

    private val mapper = jacksonObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .registerModule(SimpleModule().addDeserializer(ApiField::class.java, ApiFieldDeserializer()))

    private val client = OkHttpClient()
    private val random = SecureRandom()

    private fun setting(name: String, resId: Int): String =
            System.getProperty(name) ?: MusosApplication.app.getString(resId)

    fun setDemoRun(enabled: Boolean) {
        isApiDisabled = enabled
    }

    fun isScopeSupported(scope: String, machineVersion: String): Boolean =
            compareVersions(machineVersion, MIN_API_VERSION) >= 0

    fun getLogoutUrl(): String = setting("usos_logout_url", R.string.usos_logout_url)

    fun setTokenParameters(token: String?, tokenSecret: String?) {
        this.token = token
        this.tokenSecret = tokenSecret
    }

    fun loadSavedApiTokens(context: Context) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        setTokenParameters(prefs.getString(PREFERENCES_TOKEN_TAG, null), prefs.getString(PREFERENCES_TOKEN_SECRET_TAG, null))
    }

    fun saveApiTokens(context: Context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(PREFERENCES_TOKEN_TAG, token)
                .putString(PREFERENCES_TOKEN_SECRET_TAG, tokenSecret)
                .apply()
    }

    fun clearApiTokens(context: Context) {
        setTokenParameters(null, null)
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .remove(PREFERENCES_TOKEN_TAG)
                .remove(PREFERENCES_TOKEN_SECRET_TAG)
                .apply()
    }

    /**
     * The service for one call of [type] to [path] with the form [params], signed with them.
     */
    fun getUsosApiService(
            type: RequestType,
            path: String,
            params: Map<String, String>,
            timeoutSeconds: Long = DEFAULT_TIMEOUT_SECONDS
    ): UsosApiService {
        val authorization = getOauthHeader(type, path, params)
        val signedClient = client.newBuilder()
                .callTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .addInterceptor { chain ->
                    chain.proceed(chain.request().newBuilder().header("Authorization", authorization).build())
                }
                .build()
        return Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(signedClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(JacksonConverterFactory.create(mapper))
                .build()
                .create(UsosApiService::class.java)
    }

    /**
     * The `Authorization` header value (RFC 5849) for [path] with [params]; parameters in the
     * query of [path] are taken once even if [params] repeats them. The request token is asked
     * for with the consumer alone, every other call also with the current token.
     */
    fun getOauthHeader(type: RequestType, path: String, params: Map<String, String>): String =
            oauthHeader(
                    type.name,
                    (baseUrl + path).toHttpUrl(),
                    params,
                    path.substringBefore('?') != SERVICE_OAUTH_REQUEST_TOKEN,
                    java.lang.Long.toHexString(random.nextLong()),
                    (System.currentTimeMillis() / 1000).toString()
            )

    internal fun oauthHeader(
            method: String,
            url: HttpUrl,
            params: Map<String, String>,
            withToken: Boolean,
            nonce: String,
            timestamp: String
    ): String {
        val oauth = sortedMapOf(
                "oauth_consumer_key" to consumerKey,
                "oauth_nonce" to nonce,
                "oauth_signature_method" to "HMAC-SHA1",
                "oauth_timestamp" to timestamp,
                "oauth_version" to "1.0"
        )
        if (withToken) token?.let { oauth["oauth_token"] = it }

        val query = (0 until url.querySize).associate { url.queryParameterName(it) to (url.queryParameterValue(it) ?: "") }
        val signed = (query + params + oauth).entries
                .map { percentEncode(it.key) to percentEncode(it.value) }
                .sortedWith(compareBy({ it.first }, { it.second }))
                .joinToString("&") { "${it.first}=${it.second}" }
        val baseUri = url.newBuilder().query(null).fragment(null).build().toString()
        val baseString = "$method&${percentEncode(baseUri)}&${percentEncode(signed)}"
        val key = percentEncode(consumerSecret) + "&" + percentEncode(if (withToken) tokenSecret ?: "" else "")
        oauth["oauth_signature"] = signature(baseString, key)

        return "OAuth " + oauth.entries.joinToString(", ") { "${it.key}=\"${percentEncode(it.value)}\"" }
    }

    private fun signature(baseString: String, key: String): String {
        val mac = Mac.getInstance("HmacSHA1")
        mac.init(SecretKeySpec(key.toByteArray(Charsets.UTF_8), "HmacSHA1"))
        return Base64.encodeToString(mac.doFinal(baseString.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }

    // RFC 3986 unreserved characters stay; everything else is %XX of its UTF-8 bytes.
    private fun percentEncode(value: String): String =
            URLEncoder.encode(value, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~")
}

/**
 * Compares API versions such as "6.8.1.0-1" part by part as numbers; a missing part counts as 0,
 * so an empty version is the lowest.
 */
fun compareVersions(first: String, second: String): Int {
    val a = first.split('.', '-').filter { it.isNotEmpty() }.map { it.toIntOrNull() ?: 0 }
    val b = second.split('.', '-').filter { it.isNotEmpty() }.map { it.toIntOrNull() ?: 0 }
    for (i in 0 until maxOf(a.size, b.size)) {
        val c = a.getOrElse(i) { 0 }.compareTo(b.getOrElse(i) { 0 })
        if (c != 0) return c
    }
    return 0
}

/**
 * The map without its null values: optional parameters left null are not sent.
 */
fun <K, V : Any> Map<K, V?>.withoutNullValues(): Map<K, V> =
        entries.mapNotNull { (k, v) -> v?.let { k to it } }.toMap()
