package app.ui2

import app.calendar4.openInCustomTab
import app.prefs.FileCache
import pl.edu.velvaro.mobilny.MainActivity
import pl.edu.velvaro.mobilny.usosapi.UsosApi
import pl.edu.velvaro.mobilny.usosapi.revokeCurrentAccessToken

class LogoutTask(private val activity: MainActivity) {

    suspend fun execute() {
        // Caching is turned off first so nothing is written during or after logout.
        FileCache.cacheEnabled = false

        // Revocation failures are ignored so the logout page still opens.
        runCatching {
            revokeCurrentAccessToken()
        }
        activity.openInCustomTab(UsosApi.getLogoutUrl(), immersive = true)
    }
}
