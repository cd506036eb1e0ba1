/*
 * Sets a fixed User-Agent header on every request passing through the OkHttp client it is added
 * to. header() replaces any User-Agent value already present.
 */
package app.wordpress

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

class UserAgentInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val requestBuilder = request.newBuilder()
        requestBuilder.header("User-Agent", "MobileUSOS 1.12.2f")
        request = requestBuilder.build()
        val response = chain.proceed(request)
        return response
    }
}
