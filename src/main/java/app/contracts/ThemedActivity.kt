package app.contracts

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.PreferenceManager
import app.model.academic.LocalizedName
import app.prefs.LocaleSettings
import java.util.Locale
import pl.edu.aps.mobilny.R

abstract class ThemedActivity : AppCompatActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    // The locale has to be set before the theme and before super.onCreate, so that resources
    // inflated from here on use the chosen language.
    localeUpdater.apply(this)
    val prefs = getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this), Context.MODE_PRIVATE)
    val useAltTheme = prefs.getBoolean("alt_theme", false)
    // A missing or unknown value falls back to following the system night mode.
    when (prefs.getString("app_theme", "systemDefault")) {
      "dark" -> {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
      }
      "light" -> {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
      }
      else -> { //System default
        AppCompatDelegate.setDefaultNightMode(
          AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        )
      }
    }
    // setTheme must run before super.onCreate, otherwise views may be created with the manifest
    // theme.
    setTheme(
      when(useAltTheme) {
        true -> R.style.AppTheme_Common_Alt_NoActionBar
        else -> R.style.AppTheme_Common_NoActionBar
      }
    )
    super.onCreate(savedInstanceState)
  }

  private class LocaleUpdater {

    fun apply(context: Context) {
      val prefs = context.getSharedPreferences(
        PreferenceManager.getDefaultSharedPreferencesName(context),
        Context.MODE_PRIVATE
      )
      val localeSettings = LocaleSettings
      // Without a stored choice the device language is used; any code other than "pl" maps the
      // model language to English.
      val langCode = prefs.getString("language", Locale.getDefault().language)!!
      localeSettings.language = when (langCode) {
        "pl" -> LocalizedName.Language.LANG_PL
        "en" -> LocalizedName.Language.LANG_EN
        else -> LocalizedName.Language.LANG_EN
      }
      val config = context.resources.configuration
      val locale = Locale(langCode)
      Locale.setDefault(locale)
      config.setLocale(locale)
      // The context created here is discarded, so the deprecated updateConfiguration below is what
      // actually changes this activity's resources.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        context.createConfigurationContext(config)
      }
      @Suppress("DEPRECATION")
      context.resources.updateConfiguration(config, null)
    }
  }

  companion object {
    private val localeUpdater: LocaleUpdater = LocaleUpdater()
  }
}
