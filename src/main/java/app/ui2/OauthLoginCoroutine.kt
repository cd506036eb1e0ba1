/*
 * Finishes the OAuth login by trading the stored verifier for a token and secret. It then stores
 * the tokens, caches the API version, subscribes to notification topics, enables the file cache
 * and opens the main activity. Any exception along the way shows an error snackbar and clears the
 * saved tokens.
 */
package app.ui2

import android.content.Intent
import androidx.constraintlayout.widget.ConstraintLayout
import app.calendar4.AppUiUtils
import app.prefs.FileCache
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.LoginActivity
import pl.edu.velvaro.mobilny.MainActivity
import pl.edu.velvaro.mobilny.notifications.MessagingService
import pl.edu.velvaro.mobilny.usosapi.UsosApi
import pl.edu.velvaro.mobilny.usosapi.getOauthAccessToken
import pl.edu.velvaro.mobilny.usosapi.getUsosApiInfo
import pl.edu.velvaro.mobilny.usosapi.parseOAuthTokens

suspend fun LoginActivity.runOauthLogin() {
    try {
        val oauthResponse = getOauthAccessToken(UsosApi.verifier)

        val (token, tokenSecret) = parseOAuthTokens(oauthResponse)
        // The tokens are set on the client before they are saved and before any later API call
        // uses them.
        UsosApi.setTokenParameters(token, tokenSecret)

        // Save tokens and UsosApi version
        UsosApi.saveApiTokens(this)

        // A missing machine version throws here, which jumps to the catch block and clears the
        // tokens just saved.
        FileCache.saveCached(
                FileCache.CacheKey.API_VERSION,
                getUsosApiInfo().machineVersion ?: throw Exception("USOS API version not found")
        )

        // Subscribe the user to the notification topics
        MessagingService.subscribeToTopics()

        // The file cache is turned on only after every earlier step has succeeded.
        FileCache.cacheEnabled = true

        // Proceed. To proceed, start the MainActivity
        val intent = Intent(this, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)

        // extras are carried to the main activity intent
        intent.putExtras(this.intent)
        startActivity(intent)
        // Finishing the login activity removes it from the back stack, so Back does not return to
        // it.
        finish()
    } catch (exception: Exception) {
        with(binding) {
            AppUiUtils.showSnackbar(rootLayout as ConstraintLayout, R.string.message_response_error, -1)
        }
        exception.localizedMessage

        // Clear the saved API tokens
        UsosApi.clearApiTokens(this)
    }
}
