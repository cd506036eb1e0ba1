/*
 * Start-up screen that can first ask for the device credential and then decides which screen to
 * open before it closes itself. In a coroutine, continueToApp waits at least 3 s while it
 * initialises StringUtils, asks once about Crashlytics and fetches the server's API version. It
 * then checks that version against a supported range and opens the error, login or main screen.
 * onCreate or onActivityResult start continueToApp. awaitingCredential stops onPause from closing
 * the activity while the credential prompt covers it. apiVersionBad stops the routing to login or
 * main.
 */
package pl.edu.velvaro.mobilny

import androidx.lifecycle.lifecycleScope
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import android.widget.ImageView

import androidx.preference.PreferenceManager

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.usosapi.UsosApi
import pl.edu.velvaro.mobilny.usosapi.getUsosApiInfo

import app.contracts.ThemedActivity
import app.calendar4.AppUiUtils
import app.prefs.FileCache
import app.prefs.LocaleSettings
import logging.StringUtils
import app.ui2.ClickHandler2
import pl.edu.velvaro.mobilny.usosapi.compareVersions

/**
 * Request code that onActivityResult uses to recognise the credential prompt's result.
 */
private const val startIntentCode = 123

class SplashActivity : ThemedActivity() {
    var attempts: Int = 0
    /**
     * Set when the version error screen is opened or the activity is paused; it is checked before
     * routing to login or main.
     */
    private var apiVersionBad: Boolean = false
    /**
     * True only while the system credential prompt is open.
     */
    private var awaitingCredential: Boolean = false
    private lateinit var preferences: SharedPreferences

    public override fun onCreate(instance: Bundle?) {
        preferences = PreferenceManager.getDefaultSharedPreferences(this)
        super.onCreate(instance)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_splash)
        val settings = LocaleSettings
        findViewById<ImageView>(R.id.app_logo).setOnClickListener(
                ClickHandler2(this, 0)
        )

        val km = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager

        // The prompt is used only on API 23+, when the "screenlock" preference is on and the
        // device has a secure lock; in all other cases the app continues at once.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && (preferences.getBoolean("screenlock", false) && km.isDeviceSecure)) {
            val intent: Intent? = km.createConfirmDeviceCredentialIntent(getString(R.string.splash_activity_pin_title), getString(R.string.splash_activity_pin_description))
            if (intent != null) {
                awaitingCredential = true
                startActivityForResult(intent, startIntentCode)
            } else {
                continueToApp()
            }
        } else {
            continueToApp()
        }
    }

    fun continueToApp() {
        // The 3 s splash delay, the Maps initialisation and the version fetch run at the same time.
        lifecycleScope.launch {
            // The delay and the initialisation are started before the Crashlytics question and the
            // version fetch, so all of them overlap.
            val showSplashScreen: Deferred<Unit> = async {
                delay(3000)
            }
            val countryCodesIfBaseUrlChanged: Deferred<Int> = async {
                StringUtils.initialize(applicationContext)
            }

            // The question is asked only while no answer is stored, so it appears once.
            if (!preferences.contains("crashlytics_enabled")) {
                preferences.edit().putBoolean(
                        "crashlytics_enabled",
                        AppUiUtils.confirmWithUser(supportFragmentManager, getString(R.string.settings_crashlytics_ask))
                ).apply()
            }

            // Any failure of the fetch becomes null instead of throwing; the await after it makes
            // the splash last at least 3 s in total.
            var thisMachineVersion: String? = runCatching { getUsosApiInfo().machineVersion }.getOrNull()
            showSplashScreen.await()

            if (thisMachineVersion == null) {
                // With no server answer, the last saved version is used.
                thisMachineVersion = FileCache.loadCached(FileCache.CacheKey.API_VERSION) as String?
            }

            if (thisMachineVersion != null) {
                // Each known version is saved, so a later start without network can still check
                // it.
                FileCache.saveCached(FileCache.CacheKey.API_VERSION, thisMachineVersion)

                // Opens the error screen when the server's API version is outside the supported range.
                fun startActivityUsosButton(splashActivity: SplashActivity, settings: Int) {
                    var apiCompare = compareVersions(thisMachineVersion, "7.0.0.0-0")
                    if (apiCompare > 0) apiCompare = 1

                    if (apiCompare <= 0) {
                        apiCompare = compareVersions(thisMachineVersion, "6.4.0.0-0")
                        apiCompare = if (apiCompare < 0) -1 else 0
                    }

                    if (apiCompare != 0) {
                        splashActivity.apiVersionBad = true
                        val intent = Intent(splashActivity, BadApiVersionActivity::class.java)
                        if (apiCompare < 0) {
                            intent.putExtra("ERROR_TITLE", splashActivity.getString(R.string.api_version_too_low))
                            intent.putExtra("ERROR_DESCRIPTION", splashActivity.getString(R.string.api_version_too_low_description))
                        } else {
                            intent.putExtra("ERROR_TITLE", splashActivity.getString(R.string.api_version_too_high))
                            intent.putExtra("ERROR_DESCRIPTION", splashActivity.getString(R.string.api_version_too_high_description))
                        }
                        splashActivity.startActivity(intent)
                    }
                }
                startActivityUsosButton(this@SplashActivity, 0)
            }

            // Routing waits for StringUtils.initialize to finish.
            countryCodesIfBaseUrlChanged.await()

            // If no version is known at all, the check is skipped and routing goes ahead.
            if (!apiVersionBad) {
                UsosApi.loadSavedApiTokens(applicationContext)
                if (!UsosApi.hasTokens) {
                    startActivity(Intent(this@SplashActivity, LoginActivity::class.java))
                } else {
                    var intent = Intent(this@SplashActivity, MainActivity::class.java)
                    val startingExtras = getIntent().extras
                    // The whole starting extras bundle is passed on under "GRADES", but only when
                    // the starting intent carries a GRADES extra.
                    if (startingExtras?.get("GRADES") != null) intent.putExtra("GRADES", startingExtras)
                    startActivity(intent)
                }
            }

            // Runs on every path, so the splash does not stay on the back stack.
            finish()
        }
    }

    @Suppress("OVERRIDE_DEPRECATION")
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == startIntentCode) {
            awaitingCredential = false
            // Any other result, such as a cancelled prompt, closes the app's start-up screen.
            if (resultCode == RESULT_OK) {
                continueToApp()
            } else {
                finish()
            }
        }
    }

    public override fun onPause() {
        super.onPause()
        // When the activity is left for a reason other than the credential prompt, it closes, and
        // the flag stops a still-running continueToApp from opening login or main.
        if (!awaitingCredential) {
            apiVersionBad = true
            finish()
        }
    }
}
