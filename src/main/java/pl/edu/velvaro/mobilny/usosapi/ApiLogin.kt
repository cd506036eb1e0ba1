/*
 * Login helpers for the API: fragmentNeedLogin can wipe stored tokens and user data before opening
 * LoginActivity with scopes, reason and auto-sign-in extras; isUserLoggedInApi checks the stored
 * token pair; deleteAllUserData drops the cached user and empties the cache directory.
 */
package pl.edu.velvaro.mobilny.usosapi

import android.content.Context
import android.content.Intent

import androidx.preference.PreferenceManager

import app.model.academic.UserModel
import app.prefs.FileCache
import app.prefs.LegacySerializerFlags

import java.io.File
import java.io.Serializable

import pl.edu.velvaro.mobilny.LoginActivity

fun getApiRedirectUrl(): String {
    return "pl.edu.aps.mobilny://usos_api_redirect"
}

fun fragmentNeedLogin(context: Context?, scopes: List<String> = UsosApi.defaultScopes, loginReasonString: Int? = null, autoSignIn: Boolean = false, clearCache: Boolean = true){
    if(context == null) return

    // Cleanup runs before LoginActivity starts, so the login screen opens without stored tokens or
    // cached user data.
    if(clearCache) {
        UsosApi.clearApiTokens(context)
        deleteAllUserData(context)
        LegacySerializerFlags.useLegacy = true
        FileCache.flagged = true
    }

    context.startActivity(Intent(context, LoginActivity::class.java).apply {
        putExtra("SCOPES", scopes as Serializable)
        if(loginReasonString != null) putExtra("LOGIN_REASON", loginReasonString)
        putExtra("AUTO_SIGN_IN", autoSignIn)
    })
}

fun isUserLoggedInApi(applicationContext: Context): Boolean {
    val prefs = PreferenceManager.getDefaultSharedPreferences(applicationContext)
    // Both token and secret must be non-empty; a missing value falls back to the empty-string
    // default, so the non-null assertions hold.
    return  prefs.getString(PREFERENCES_TOKEN_TAG, "")!!.isNotEmpty() && prefs.getString(
            PREFERENCES_TOKEN_SECRET_TAG,
            ""
    )!!.isNotEmpty()
}

fun deleteAllUserData(context: Context?): Boolean {
    if(context == null) {
        return false
    }

    FileCache.deleteFile(UserModel.qualifiedName)
    UserModel.currentUser = null

    val cache = context.cacheDir

    return if(cache.exists()) deleteAppFile(cache) else true
}

private fun deleteAppFile(file: File?): Boolean {
    if(file == null) return true

    return if (file.isDirectory) {
        // An empty or unreadable directory counts as success, and only a directory's contents are
        // deleted, not the directory itself.
        file.list()?.map { deleteAppFile(File(file, it)) }?.takeIf { it.isNotEmpty() }?.all { it } ?: true
    } else file.delete()
}
