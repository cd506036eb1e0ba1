/*
 * Builds the app settings screen in code, then watches the stored preferences for changes.
 * onCreatePreferences fills the screen in a fixed order, adds some rows only when a feature flag,
 * the API level or the user's staff or student status allows, and then registers this fragment as
 * a SharedPreferences listener. onDestroy removes that listener. When a change arrives, the
 * screen-lock switch is turned back off on a device that is not secured, and changes to the theme,
 * language or hidden sections show a restart dialog.
 */
package pl.edu.velvaro.mobilny.preferences

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Menu

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference

import pl.edu.velvaro.mobilny.usosapi.Feature
import pl.edu.velvaro.mobilny.usosapi.FeaturesChecker

import app.calendar4.AppUiUtils
import app.calendar4.ChoiceOrRestartListener
import pl.edu.aps.mobilny.R
import app.model.academic.UserModel

class AppSettingsFragment : PreferenceFragmentCompat(),
    SharedPreferences.OnSharedPreferenceChangeListener {
    companion object {
        const val NO_FLAGS = 0
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        activity?.findViewById<Toolbar>(R.id.toolbar)?.setTitle(R.string.navigation_settings)
        // Without this call onPrepareOptionsMenu would not run, and the search action would stay
        // visible.
        setHasOptionsMenu(true)
        // This throws IllegalArgumentException if the fragment is not attached to a context.
        val context = requireNotNull(context)
        val screen = preferenceManager.createPreferenceScreen(context)

        // Conditional rows evaluate to null when their condition fails, and filterNotNull removes
        // them. The list order is the order in which rows appear on screen.
        val optionsList = listOf<Preference?>(
            SwitchPreference(context).apply {
                key = "crashlytics_enabled"
                title = context.getString(R.string.settings_crashlytics_title)
                summary = context.getString(R.string.settings_crashlytics_description)
                setDefaultValue(true)
            },
            SwitchPreference(context).apply {
                key = "hide_my_face"
                title = context.getString(R.string.hide_my_face_title)
                summary = context.getString(R.string.hide_my_face_description)
                setDefaultValue(false)
            },
            ListPreference(context).apply {
                key = "language"
                title = context.getString(R.string.settings_language)
                summary = context.getString(R.string.settings_language_summary)
                // Entries and entryValues pair by index, so choosing "Polski" stores "pl".
                entries = arrayOf("Polski", "English")
                entryValues = arrayOf("pl", "en")
                // With no choice stored the row shows the language the app runs in (what ThemedActivity falls back to).
                setDefaultValue(java.util.Locale.getDefault().language)
            },
            ListPreference(context).apply {
                key = "mail_send_method"
                title = context.getString(R.string.mail_send_title)
                entries = context.resources.getStringArray(R.array.mail_send_method)
                // These values pair by index with the resource array, so the array's order must
                // match umail, native, ask.
                entryValues = arrayOf("umail", "native", "ask")
                setDefaultValue("ask")
            },
            ListPreference(context).apply {
                key = "app_theme"
                title = context.getString(R.string.app_theme)
                entries = context.resources.getStringArray(R.array.app_themes)
                entryValues = arrayOf("light", "dark", "systemDefault")
                setDefaultValue("systemDefault")
            },
            if (FeaturesChecker.isEnabled(Feature.ModuleElement.Groups.AggregateByCourse)) {
                SwitchPreference(context).apply {
                    key = "aggregate_groups_by_course"
                    title = context.getString(R.string.settings_group_aggregation_title)
                    summary = context.getString(R.string.settings_group_aggregation_description)
                    setDefaultValue(false)
                }
            } else
                null,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                SwitchPreference(context).apply {
                    key = "screenlock"
                    title = context.getString(R.string.settings_screenlock_title)
                    summary = context.getString(R.string.settings_screenlock_description)
                    setDefaultValue(false)
                }
            } else
                null,
            if (UserModel.factory.current?.staffStatus ?: 0 > 0) {
                SwitchPreference(context).apply {
                    key = "hide_employee_section"
                    title = context.getString(R.string.settings_hide_employee)
                    summary = context.getString(R.string.settings_hide_employee_description)
                    setDefaultValue(false)
                }
            } else
                null,
            if (UserModel.factory.current?.studentStatus ?: 0 > 0) {
                SwitchPreference(context).apply {
                    key = "hide_student_section"
                    title = context.getString(R.string.settings_hide_student)
                    summary = context.getString(R.string.settings_hide_student_description)
                    setDefaultValue(false)
                }
            } else
                null,
            Preference(context).apply {
                title = context.getString(R.string.settings_usos_api)
                summary = context.getString(R.string.settings_usos_api_summary)
                intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://apps.university.example/apps/"))
            },
            Preference(context).apply {
                title = context.getString(R.string.settings_privacy_policy)
                intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(context.getString(R.string.settings_privacy_policy_url))
                )
            },
            context.getString(R.string.settings_accessibility_declaration_url)
                .takeIf { it.isNotBlank() }
                ?.let { url ->
                    Preference(context).apply {
                        title = context.getString(R.string.settings_accessibility_declaration)
                        intent = Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(url)
                        )
                    }
                },
            Preference(context).apply {
                title = context.getString(R.string.settings_write_to_us)
                intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("mailto:contact@university.example")
                )
            }
        ).filterNotNull()

        for (option in optionsList) {
            // No row has an icon, so the reserved icon space would only indent the text.
            option.isIconSpaceReserved = false
            screen.addPreference(option)
        }

        preferenceScreen = screen
        // The listener is registered only after the new screen is set, so its preference manager
        // supplies the SharedPreferences instance.
        preferenceScreen?.sharedPreferences?.registerOnSharedPreferenceChangeListener(this)
    }

    /**
     * A null or unlisted key matches no branch and is ignored.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        when (key) {
            "screenlock" -> {
                val pref = findPreference<Preference>("screenlock") as? SwitchPreference
                val keyguardManager =
                    context?.getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager

                // Screen lock can only stay on when the device itself is secured.
                if (pref != null && pref.isChecked) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        // Setting isChecked stores false, which calls this listener again. On that
                        // pass the switch is off, so the check above does nothing and the calls
                        // stop.
                        pref.isChecked = false
                    } else if (keyguardManager == null || !keyguardManager.isDeviceSecure) {
                        pref.isChecked = false
                        AppUiUtils.showSnackbar(
                            view,
                            R.string.settings_screenlock_pin_required,
                            -1
                        )
                    }

                }
            }
            "app_theme", "language", "hide_employee_section", "hide_student_section" -> {
                // If the fragment is detached, context is null and no dialog is shown. The
                // dialog's only button is handled by ChoiceOrRestartListener.
                context?.let {
                    AlertDialog.Builder(it)
                        .setMessage(R.string.app_restart_required)
                        .setPositiveButton(
                            R.string.menu_action_ok,
                            ChoiceOrRestartListener(it, 1)
                        )
                        .create()
                        .show()
                }
            }
        }
    }

    override fun onDestroy() {
        // The listener is removed before super runs, so the preferences stop calling into a
        // destroyed fragment.
        preferenceScreen?.sharedPreferences?.unregisterOnSharedPreferenceChangeListener(this)
        super.onDestroy()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // findItem returns null when the menu has no search action, and the safe call then does
        // nothing.
        menu.findItem(R.id.action_search)?.isVisible = false
    }
}
