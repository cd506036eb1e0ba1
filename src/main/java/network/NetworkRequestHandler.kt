/*
 * Fetches http and https requests through the downloader and returns the body tagged as loaded
 * from the network or from disk. load derives a Cache-Control header from the networkPolicy bits
 * and rewrites ws and wss URLs to http and https before calling the downloader. Failed responses
 * and empty cached responses raise exceptions. Network downloads of known size are reported to the
 * dispatcher's handler.
 */
package network

import android.net.NetworkInfo
import java.io.IOException
import okhttp3.CacheControl
import okhttp3.HttpUrl.Companion.toHttpUrl

/** A [RequestHandler] for fetching data from the network over HTTP.  */
class NetworkRequestHandler(val downloader: Downloader, val dispatcher: ImageTargetHolder) : RequestHandler() {

    override fun canHandleRequest(data: Request): Boolean {
        val scheme = data.uri.scheme
        return "http" == scheme || "https" == scheme
    }

    @Throws(IOException::class)
    override fun load(request: Request, networkPolicy: Int): RequestHandler.Result? {
        val networkSource = ImageLoader.LoadedFrom.NETWORK
        val diskSource = ImageLoader.LoadedFrom.DISK
        // A zero policy sends no header; for example policy 3 builds "no-cache, no-store", while
        // any policy with bit 4 forces the cache and ignores bits 1 and 2.
        val cacheControl: CacheControl? = when {
            networkPolicy != 0 -> when {
                // Flag 4 selects the predefined cache control, flags 1 and 2 set the first two cache flags.
                (networkPolicy and 4) != 0 -> CacheControl.FORCE_CACHE
                else -> CacheControl.Builder().apply {
                    if ((networkPolicy and 1) != 0) noCache()
                    if ((networkPolicy and 2) != 0) noStore()
                }.build()
            }
            else -> null
        }

        val builder = okhttp3.Request.Builder()
        val mutated: String = request.uri.toString()
        var result = mutated
        // Web socket schemes are requested over plain HTTP(S).
        if (mutated.startsWith("ws:")) {
            result = "http:${mutated.substring(3)}"
        } else if (mutated.startsWith("wss:")) {
            result = "https:${mutated.substring(4)}"
        }

        builder.url(result.toHttpUrl())
        if (cacheControl != null) {
            val cacheControlString = cacheControl.toString()
            // A nonzero policy with none of bits 1, 2 or 4, such as 8, yields an empty string, so
            // any Cache-Control header is removed instead.
            if (cacheControlString.isEmpty()) {
                builder.removeHeader("Cache-Control")
            } else {
                builder.header("Cache-Control", cacheControlString)
            }
        }

        val response = downloader.load(builder.build())
        val responseBody = response.body!!
        if (!response.isSuccessful) {
            responseBody.close()
            throw ResponseException(response.code)
        }

        // A response with a cache response comes from disk, not the network.
        val loadedFrom = if (response.cacheResponse == null) networkSource else diskSource
        // A zero length on a cached response is an error; an unknown length of -1 still passes.
        if (loadedFrom == diskSource && responseBody.contentLength() == 0L) {
            responseBody.close()
            throw ContentLengthException()
        }
        // Only positive lengths are reported, so network responses of unknown length send no
        // message.
        if (loadedFrom == networkSource && responseBody.contentLength() > 0) {
            // Reports the downloaded size to the dispatcher's handler.
            val contentLength = responseBody.contentLength()
            val handler = dispatcher.handler
            handler.sendMessage(handler.obtainMessage(4, contentLength))
        }

        return RequestHandler.Result(responseBody.source(), loadedFrom)
    }

    override fun getRetryCount(): Int {
        return 2
    }

    override fun shouldRetry(networkInfo: NetworkInfo?): Boolean {
        // Retries when connectivity is unknown or the network is connected.
        return networkInfo == null || networkInfo.isConnected
    }

    class ResponseException(val responseCode: Int) :
        IOException("HTTP $responseCode") {
        val retryCount: Int = 0
    }

    class ContentLengthException : IOException("Received response with 0 content-length header.")

}
