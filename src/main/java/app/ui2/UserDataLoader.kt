/*
 * Loads the signed-in user's data while holding the activity's mutex, so it is serialised with
 * other code that takes that lock. It fetches basic user data, adding the library card id when the
 * NFC card feature is enabled. It also fetches server info and the university guide, and stores
 * the results on the activity and in the file cache. It then rebuilds the navigation menu and may
 * show the changelog. Authentication errors log the user out, and other API errors show a toast.
 */
package app.ui2

import android.widget.Toast
import app.guide.ChapterListModel
import app.model.academic.UserModel
import app.prefs.FileCache
import kotlinx.coroutines.CoroutineScope
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.MainActivity
import pl.edu.velvaro.mobilny.changelog.ChangelogFragment
import pl.edu.velvaro.mobilny.usosapi.ApiAuthenticationException
import pl.edu.velvaro.mobilny.usosapi.ApiException
import pl.edu.velvaro.mobilny.usosapi.Feature
import pl.edu.velvaro.mobilny.usosapi.FeaturesChecker
import pl.edu.velvaro.mobilny.usosapi.getBasicUserData
import pl.edu.velvaro.mobilny.usosapi.getUniversityGuide
import pl.edu.velvaro.mobilny.usosapi.getUsosApiInfo
import pl.edu.velvaro.mobilny.usosapi.apiVersion

class UserDataLoader(private val activity: MainActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = load()

    suspend fun load() {
        // The lock is taken before the try block, so the finally unlock only runs once the lock is
        // held.
        activity.mutex.lock()
        try {
            val nfcEnabled = FeaturesChecker.isEnabled(Feature.ModuleElement.EId.NfcCard)
            val user = if (nfcEnabled) {
                getBasicUserData(listOf("library_card_id"))
            } else {
                getBasicUserData()
            }
            // The user id is asserted non-null; a null id throws NullPointerException, which
            // neither catch handles, though finally still unlocks.
            activity.uploadFcmToken(user.id!!)

            // Server-info failures are tolerated: apiVersion becomes null and mobywatelEnabled
            // falls back to false.
            val apisrv = runCatching { getUsosApiInfo() }.getOrNull()
            apiVersion = apisrv?.machineVersion
            val mcardsApisrv = runCatching { getUsosApiInfo(listOf("mcards_support")) }.getOrNull()
            activity.mobywatelEnabled = mcardsApisrv?.mcardsSupport ?: false

            val userModel = UserModel.fromUser(user).also { UserModel.currentUser = it }
            FileCache.saveFile(UserModel.qualifiedName, userModel)

            val guide = getUniversityGuide()
            activity.guide = ChapterListModel.fromChapters(guide)

            if (nfcEnabled) {
                activity.loadUserData(user.libraryCardId)
            }
            activity.saveLoadedData()
            activity.configureNavigationMenu()
            // What's new: shown while some entry for this user's modules has not been seen (OK
            // marks the shown ones seen).
            if (ChangelogFragment.findUnseen(activity).isNotEmpty()) {
                ChangelogFragment().show(activity.supportFragmentManager, "changelog")
            }
        } catch (e: ApiAuthenticationException) {
            activity.logout()
        } catch (e: ApiException) {
            Toast.makeText(
                activity,
                e.message ?: activity.getString(R.string.message_response_error),
                Toast.LENGTH_LONG
            ).show()
        } finally {
            activity.mutex.unlock()
        }
    }
}
