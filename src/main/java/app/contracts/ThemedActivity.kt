/*
 * Base activity that applies the stored language and theme preferences before the activity is
 * created. onCreate first updates the locale through LocaleUpdater. It then sets the night mode
 * from "app_theme", picks one of two themes from "alt_theme" and only then calls the superclass.
 */
package app.contracts

import app.model.academic.LangDictModel
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.PreferenceManager
import app.prefs.LocaleSettings
import java.util.Locale
import pl.edu.aps.mobilny.R

abstract class ThemedActivity : AppCompatActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    localeUpdater.apply(this)
    val prefs = PreferenceManager.getDefaultSharedPreferences(this)
    val useAltTheme = prefs.getBoolean("alt_theme", false)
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
    // setTheme must run before super.onCreate so the theme is in place before any view is
    // inflated.
    setTheme(
      when(useAltTheme) {
        true -> R.style.AppTheme_Common_Alt_NoActionBar
        else -> R.style.AppTheme_Common_NoActionBar
      }
    )
    super.onCreate(savedInstanceState)
  }

  class LocaleUpdater {

    fun apply(context: Context) {
      val prefs = PreferenceManager.getDefaultSharedPreferences(context)
      val localeSettings = LocaleSettings
      // With no stored language, the current default locale is used. Because apply also calls
      // Locale.setDefault, later calls fall back to the last applied language.
      val langCode = prefs.getString("language", Locale.getDefault().language)!!
      // Only "pl" maps to Polish; any other code, such as "de", is stored as English, while the
      // locale below still uses "de".
      localeSettings.language = when (langCode) {
        "pl" -> LangDictModel.Language.LANG_PL
        "en" -> LangDictModel.Language.LANG_EN
        else -> LangDictModel.Language.LANG_EN
      }
      val config = context.resources.configuration
      val locale = Locale(langCode)
      Locale.setDefault(locale)
      config.setLocale(locale)
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        context.createConfigurationContext(config)
      }
      @Suppress("DEPRECATION")
      context.resources.updateConfiguration(config, null)
    }
  }

  companion object {
    val localeUpdater: LocaleUpdater = LocaleUpdater()
  }
}
