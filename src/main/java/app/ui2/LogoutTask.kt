/*
 * Logs the user out when invoked on a coroutine scope: disables file caching, revokes the token,
 * clears stored tokens and opens the logout page.
 */
package app.ui2

import app.calendar4.openInCustomTab
import app.prefs.FileCache
import kotlinx.coroutines.CoroutineScope
import pl.edu.velvaro.mobilny.MainActivity
import pl.edu.velvaro.mobilny.usosapi.UsosApi
import pl.edu.velvaro.mobilny.usosapi.revokeCurrentAccessToken

class LogoutTask(private val activity: MainActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = execute()

    suspend fun execute() {
        FileCache.cacheEnabled = false

        // Revocation failures are ignored, so clearing tokens still happens.
        runCatching {
            revokeCurrentAccessToken()
        }
        UsosApi.clearApiTokens(activity)
        openInCustomTab(activity, UsosApi.getLogoutUrl())
    }
}
