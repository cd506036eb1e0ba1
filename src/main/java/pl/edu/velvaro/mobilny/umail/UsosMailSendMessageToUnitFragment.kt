/*
 * Drives a screen for writing a mail to a unit. bindModel shows the selected unit, fills the
 * category picker with that unit's categories and takes the first category's email as the
 * recipient. The send menu action checks the subject, text and recipient, then shows a sending
 * overlay and launches SendUnitMailCoroutine. handleSendResponse reports the result, and on
 * success it refreshes the view model and goes back. A drawer listener is added when the view is
 * created and removed when it is destroyed, so opening the drawer clears focus from both inputs.
 */
package pl.edu.velvaro.mobilny.umail

import androidx.lifecycle.lifecycleScope
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.drawerlayout.widget.DrawerLayout

import listeners.DispatchingClickListener

import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout

import mb.UmailSendBinding

import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosFragment
import pl.edu.velvaro.mobilny.entities.mailclient.UmailSendMessageResponse

import app.calendar4.hideKeyboard
import app.calendar4.makeSnackbar
import app.calendar4.showSnackbar

import app.umail.ui.CategoryEmailSelectedAction
import app.umail.ui.OpenUnitFragmentAction
import app.umail.ui.SendUnitMailCoroutine

import app.usos.model.UsosMailUnitSendModel

import app.contracts.Timestamped

class UsosMailSendMessageToUnitFragment :
    UsosFragment<UsosMailUnitViewModel, UsosMailUnitSendModel>(UsosMailUnitViewModel::class) {

    /**
     * Null blocks sending with a no-recipient snackbar. bindModel sets it from the first filtered
     * category, so it stays null when the unit has no categories.
     */
    var recipientEmail: String? = null

    companion object {
        const val ZERO_VALUE: Int = 0

        @JvmStatic
        fun handleSendResponse(
            fragment: UsosMailSendMessageToUnitFragment,
            response: UmailSendMessageResponse?,
        ) {
            // A null response, a null messageId or an empty messageId all count as failure. Only a
            // non-empty id leads to the refresh and back navigation.
            if (response?.messageId.isNullOrEmpty()) {
                fragment.requireView().showSnackbar(
                    R.string.fragment_umail_send_fail,
                    Snackbar.LENGTH_SHORT
                )
            } else {
                fragment.binding.root.makeSnackbar(
                    fragment.requireContext().getString(R.string.fragment_umail_send_success),
                    Snackbar.LENGTH_LONG
                )
                // The refresh runs before the back press, while the fragment is still attached.
                fragment.viewModel.refresh()
                fragment.activity?.onBackPressed()
            }
        }
    }

    override val titleResId: Int = R.string.fragment_umail_title
    override val navigationItemId: Int = R.id.nav_usos_mail

    lateinit var binding: UmailSendBinding

    override fun onDestroyView() {
        super.onDestroyView()
        // This undoes the addDrawerListener in createMainView. Without it the activity's drawer
        // would keep calling onDrawerOpened, which reads binding, after this view is gone.
        activity
            ?.findViewById<DrawerLayout>(R.id.drawer_layout)
            ?.removeDrawerListener(drawerListener)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // A field is over-long when its text length exceeds counterMaxLength. For example, with a
        // maximum of 100, a text of 101 characters fails. Missing text counts as length 0.
        fun isInvalidFormField(field: TextInputLayout): Boolean {
            return field.counterMaxLength < (field.editText?.text?.length ?: 0)
        }

        return when (item.itemId) {
            R.id.action_send -> {
                // Errors from an earlier attempt are cleared, so only the current failures are
                // shown.
                binding.etUmailSubject.error = null
                binding.etUmailText.error = null

                // Every check runs instead of stopping at the first failure. This way each empty
                // field gets its own error and accessibility announcement.
                var severeError = false

                if (binding.etUmailSubject.editText?.text.isNullOrEmpty()) {
                    severeError = true
                    binding.etUmailSubject.error = requireContext().getString(R.string.fragment_umail_validation_inputs)
                    binding.etUmailSubject.announceForAccessibility(
                        requireContext().getString(
                            R.string.fragment_umail_validation_title_access
                        )
                    )
                }

                // Too-long input blocks sending but sets no error text on the field. Only the
                // final toast reports it.
                if (listOf(binding.etUmailSubject, binding.etUmailText).any(::isInvalidFormField))
                    severeError = true

                if (binding.etUmailText.editText?.text.isNullOrEmpty()) {
                    severeError = true
                    binding.etUmailText.error = resources.getString(R.string.fragment_umail_validation_inputs)
                    binding.etUmailText.announceForAccessibility(
                        resources.getString(
                            R.string.fragment_umail_validation_text_access
                        )
                    )
                }

                if (recipientEmail == null) {
                    severeError = true
                    requireView().showSnackbar(
                        R.string.fragment_umail_validation_no_recipient,
                        Snackbar.LENGTH_SHORT
                    )
                }

                if (!severeError) {
                    // The keyboard is hidden and the overlay shown before launch.
                    // launchWhenResumed holds the coroutine back while the fragment is not
                    // resumed.
                    binding.root.hideKeyboard()
                    binding.sendingLayout.visibility = View.VISIBLE
                    lifecycleScope
                        .launchWhenResumed(SendUnitMailCoroutine(this))
                } else
                    Toast.makeText(
                        requireContext(),
                        requireContext().getString(R.string.fragment_umail_validation_toast),
                        Toast.LENGTH_LONG
                    ).show()

                // True is returned whether or not validation passed, so the send item is always
                // consumed here.
                true
            }
            else -> false
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // The send item is made visible again each time the menu is prepared.
        menu.findItem(R.id.action_send)?.isVisible = true
    }

    override fun createMainView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = UmailSendBinding.inflate(inflater, container, false)

        binding.buttonAdd.setOnClickListener(DispatchingClickListener(this, 4))

        // Registered here and removed again in onDestroyView, so each created view adds the listener once.
        activity
            ?.findViewById<DrawerLayout>(R.id.drawer_layout)
            ?.addDrawerListener(drawerListener)

        return binding.root
    }

    override fun bindModel(model: UsosMailUnitSendModel) {
        // If the selected id has no entry, unit is null and the whole unit and category block is
        // hidden.
        val unit = model.units[model.selectedUnitId]
        unit?.let {
            binding.unitView.setUnit(it)
            binding.unitView.onUnitClick = OpenUnitFragmentAction(this)
        }
        listOf(
            binding.unitView,
            binding.separator1,
            binding.selectCategory,
            binding.textViewSelectCategory
        ).forEach {
            it.visibility = if (unit != null) View.VISIBLE else View.GONE
        }

        // Only categories whose faculty id equals the unit id are kept, in the map's value order.
        // That order matches the picker's indices.
        val orderedCategories = model
            .caseCategories
            .values
            .filter { it.faculty.id == unit?.id }

        // The picker starts at index 0, which matches the recipient taken at ZERO_VALUE below.
        binding.selectCategory.setItems(
            orderedCategories.map { it.caseCategory.name },
            0
        )
        binding.selectCategory.onItemSelectedListener = CategoryEmailSelectedAction(this, orderedCategories)

        // getOrNull turns an empty category list into a null recipient instead of an exception.
        recipientEmail = orderedCategories.getOrNull(ZERO_VALUE)?.email
    }

    /**
     * Only onDrawerOpened does anything; the other callbacks are empty.
     */
    val drawerListener = object : DrawerLayout.DrawerListener {
        override fun onDrawerOpened(drawerView: View) {
            binding.etUmailSubject.clearFocus()
            binding.etUmailText.clearFocus()
        }

        override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}
        override fun onDrawerStateChanged(newState: Int) {}
        override fun onDrawerClosed(drawerView: View) {
        }
    }
}
