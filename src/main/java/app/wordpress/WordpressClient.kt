package app.wordpress

import ce.a0_2
import e2.s_2
import ee.k_2

import k9.z

import pl.edu.velvaro.mobilny.MusosApplication

class WordpressClient {
    /**
     * Built once on first access, so the base URL resource is read only then.
     */
    val wordpressService: WordpressService by lazy {
        val retrofitBuilder = a0_2.b_2()
        val baseUrl = MusosApplication.app.resources.getString(pl.edu.aps.mobilny.R.string.wordpress_api_url)
        retrofitBuilder.a(baseUrl)
        val userAgentInterceptor = UserAgentInterceptor()
        val loggingInterceptor = x9.a_2(x9.a_2.b_2.a)
        loggingInterceptor.c = x9.a_2.a_3.NONE
        // Two-second timeouts
        val clientBuilder = z.a_2()
        // Each timeout is 2 seconds; a slow server makes calls fail instead of hanging.
        clientBuilder.y = l9.b_2.b(2L)
        clientBuilder.A = l9.b_2.b(2L)
        clientBuilder.z_2 = l9.b_2.b(2L)
        // The User-Agent interceptor is added before the logging one, so it runs first on each
        // request.
        clientBuilder.a(userAgentInterceptor)
        clientBuilder.a(loggingInterceptor)
        clientBuilder.f = true
        retrofitBuilder.b = z(clientBuilder)
        // Converters are tried in order, so k_2 gets the first chance before the mapper-based
        // converter.
        retrofitBuilder.d.add(k_2())
        val mapper = s_2(null, null, null)
        mapper.k(y2.c_2.c())
        retrofitBuilder.d.add(de.a_2(mapper))
        retrofitBuilder.b().b(WordpressService::class.java)
    }
}
