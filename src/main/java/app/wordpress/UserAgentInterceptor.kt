package app.wordpress

import java.io.IOException

import k9.b0_2
import k9.e0_2
import k9.w_2

import p9.g_2

class UserAgentInterceptor : w_2 {
    @Throws(IOException::class)
    override fun a(chain: w_2.a_2): e0_2 {
        val realChain = chain as g_2
        var request = realChain.e
        val requestBuilder = b0_2.a_2(request)
        // Setting the header replaces any User-Agent already on the request, so every call carries
        // the same value.
        requestBuilder.b("User-Agent", "MobileUSOS 1.12.2f")
        request = requestBuilder.a()
        val response = realChain.b(request)
        return response
    }
}
