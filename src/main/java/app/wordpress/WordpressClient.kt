/*
 * Builds the Retrofit service for WordPress posts and media on first access, pointed at the base
 * URL from the app's string resources. The OkHttp client stops connecting, writing or reading
 * after 2 seconds each and retries on connection failure. It runs the User-Agent interceptor
 * before the logging one. The lazy delegate is synchronized by default, so concurrent first calls
 * still build a single shared service.
 */
package app.wordpress

import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.kotlinModule
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

import pl.edu.velvaro.mobilny.MusosApplication

class WordpressClient {
    val wordpressService: WordpressService by lazy {
        val retrofitBuilder = Retrofit.Builder()
        // Retrofit's baseUrl() throws IllegalArgumentException unless the URL's path ends with a
        // slash.
        val baseUrl = MusosApplication.app.resources.getString(pl.edu.aps.mobilny.R.string.wordpress_api_url)
        retrofitBuilder.baseUrl(baseUrl)
        val userAgentInterceptor = UserAgentInterceptor()
        val loggingInterceptor = HttpLoggingInterceptor(HttpLoggingInterceptor.Logger.DEFAULT)
        // At level NONE the logging interceptor writes nothing.
        loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
        val clientBuilder = OkHttpClient.Builder()
        clientBuilder.connectTimeout(2L, TimeUnit.SECONDS)
        clientBuilder.writeTimeout(2L, TimeUnit.SECONDS)
        clientBuilder.readTimeout(2L, TimeUnit.SECONDS)
        clientBuilder.addInterceptor(userAgentInterceptor)
        clientBuilder.addInterceptor(loggingInterceptor)
        clientBuilder.retryOnConnectionFailure(true)
        retrofitBuilder.client(clientBuilder.build())
        // Converters are tried in order, so the scalars converter gets the first chance before the
        // mapper-based converter.
        retrofitBuilder.addConverterFactory(ScalarsConverterFactory.create())
        val mapper = ObjectMapper()
        mapper.registerModule(kotlinModule())
        retrofitBuilder.addConverterFactory(JacksonConverterFactory.create(mapper))
        retrofitBuilder.build().create(WordpressService::class.java)
    }
}
