/*
 * Shows a dialog listing changelog entries the user has not seen yet, and marks them as seen when
 * it closes. findUnseen picks catalog entries whose key is absent from the "changelog" preferences
 * and whose module is null or enabled. onCreateDialog renders those entries and keeps their keys
 * in shownChangelogKeys, which onDismiss writes back as true. onCreateDialog must therefore run
 * before onDismiss, so that the key list is set.
 */
package pl.edu.velvaro.mobilny.changelog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.core.content.edit
import androidx.fragment.app.DialogFragment
import changelog.ChangelogCatalog
import changelog.ChangelogItem
import changelog.ChangelogItemFormatter
import pl.edu.aps.mobilny.R
import pl.edu.aps.mobilny.databinding.ChangelogFragmentBinding
import pl.edu.velvaro.mobilny.usosapi.FeaturesChecker

class ChangelogFragment : DialogFragment() {
    lateinit var shownChangelogKeys: List<String>

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = activity ?: throw IllegalStateException("no activity")

        val viewBinding = ChangelogFragmentBinding.inflate(context.layoutInflater)
        viewBinding.welcomeText.text = context.getString(
            R.string.changelog_welcome,
            context.getString(R.string.app_name),
            "1.12.2f"
        )
        // Example: the catalog holds keys a, b and c, the preferences contain a, and b's module is
        // disabled. Only c is shown and later marked, and b stays unseen until its module is
        // enabled.
        val unseenChangelog = findUnseen(context)
        shownChangelogKeys = unseenChangelog.keys.toList()

        viewBinding.changelog.text =
            unseenChangelog.values.joinToString(
                separator = "",
                transform = ChangelogItemFormatter,
            )
        viewBinding.buttonOk.setOnClickListener { dismiss() }

        return AlertDialog.Builder(context).apply {
            setView(viewBinding.root)
        }.create()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Any stored value under a key counts as seen, because findUnseen tests only whether the
        // key exists.
        context?.getSharedPreferences("changelog", Context.MODE_PRIVATE)?.edit {
            for (key in shownChangelogKeys) {
                putBoolean(key, true)
            }
        }
        super.onDismiss(dialog)
    }

    companion object {
        fun findUnseen(context: Context): Map<String, ChangelogItem> {
            val preferences = context.getSharedPreferences("changelog", Context.MODE_PRIVATE)

            return ChangelogCatalog.itemsByFeature
                .filterKeys { key -> !preferences.contains(key) }
                .filterValues { item ->
                    val module = item.module
                    module == null || FeaturesChecker.isEnabled(module)
                }
        }
    }
}
