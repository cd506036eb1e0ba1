/*
 * Shows the address and date returned when an access code for one administrative document is
 * requested, and keeps the screen in a support action mode while the user types that code.
 * bindModel fills the text views, wires both buttons, starts the action mode once and locks the
 * navigation drawer. onViewCreated focuses the code field and asks for the soft keyboard. The
 * shared fields actionMode and finishRequested tie the teardown paths together: closing the action
 * mode navigates back once, while onDestroyView restores the action bar and drawer and then
 * finishes the mode without navigating.
 */
package pl.edu.velvaro.mobilny.administrativedocs

import app.groups.ui.CardClickListener
import brimelio.handlers.AdministrativeClickListener
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.core.text.parseAsHtml
import androidx.drawerlayout.widget.DrawerLayout
import databinding.FragmentAdministrativeDocumentReceiveBinding
import app.brimelio.model.ReceiveAdministrativeDocumentModel
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosFragment
import app.calendar4.hideKeyboard

class ReceiveAdministrativeDocumentFragment : UsosFragment<ReceiveAdministrativeDocumentsViewModel, ReceiveAdministrativeDocumentModel>(ReceiveAdministrativeDocumentsViewModel::class),
    ActionMode.Callback {
    override val titleResId = R.string.fragment_administrative_document_receive_title
    override val navigationItemId = R.id.nav_administrative_documents

    lateinit var binding: FragmentAdministrativeDocumentReceiveBinding
    private var actionMode: ActionMode? = null
    var finishRequested = false
    /**
     * Read on first access; the double-bang throws if the fragment has no arguments or no
     * DOCUMENT_ID string.
     */
    val documentId by lazy { arguments?.getString("DOCUMENT_ID")!! }

    override fun createMainView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?)
            = FragmentAdministrativeDocumentReceiveBinding.inflate(inflater, container, true).also { binding = it }.root

    override fun bindModel(model: ReceiveAdministrativeDocumentModel) {
        binding.txtReceiveAdministrativeDocumentEmail.text = model.email
        binding.txtReceiveAdministrativeDocumentEmailDate.text = model.emailDate
        // The email is substituted into the string resource before parseAsHtml, so markup in the
        // resource is shown as styling around it.
        binding.administrativeDocumentDisclaimer.text = getString(R.string.fragment_administrative_document_receive_disclaimer, model.email).parseAsHtml()
        binding.btnAdministrativeDocumentSignAndReceive.setOnClickListener(AdministrativeClickListener(this, 0))
        binding.btnAdministrativeDocumentResetAccessCode.setOnClickListener(CardClickListener(this, CardClickListener.HANDLE))
        val callback = this
        // bindModel can run again for the same view, so an existing action mode is reused rather
        // than stacked.
        if (actionMode == null) {
            actionMode = (activity as AppCompatActivity?)?.startSupportActionMode(callback)
        }
        // The title is reapplied on every bind, including when the mode was started earlier.
        actionMode!!.setTitle(getString(R.string.fragment_administrative_document_receive))
        // Locked closed so the drawer cannot be swiped open while the code is entered. onDestroyView
        // unlocks it again.
        activity?.findViewById<DrawerLayout>(R.id.drawer_layout)?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

    /**
     * Returning true lets the mode start; its menu stays empty, so onActionItemClicked reports
     * every click as unhandled.
     */
    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean = true
    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean = true
    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean = false

    /**
     * Closing the action mode (e.g. via its close button) navigates back once. finishRequested
     * keeps a second destroy, or one started by onDestroyView, from popping again.
     */
    override fun onDestroyActionMode(mode: ActionMode) {
        // Cleared so that a later bindModel starts a new mode instead of touching this finished
        // one.
        actionMode = null
        // Hides the keyboard that onViewCreated opened for the code field.
        binding.root.hideKeyboard()
        if (!finishRequested) {
            finishRequested = true
            activity?.onBackPressed()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Finishing the action mode below must not navigate back
        finishRequested = true
        (activity as AppCompatActivity?)?.supportActionBar?.show()
        // Undoes the closed lock set in bindModel.
        activity?.findViewById<DrawerLayout>(R.id.drawer_layout)?.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        // Runs after finishRequested is set, so the resulting onDestroyActionMode only clears
        // state.
        actionMode?.finish()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reset for each new view so that closing its action mode can navigate back again.
        finishRequested = false
        binding.txtAdministrativeDocumentCode.requestFocus()
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // SHOW_IMPLICIT opens the keyboard for the focused code field when the user has not
        // explicitly asked for it.
        imm.showSoftInput(binding.txtAdministrativeDocumentCode, InputMethodManager.SHOW_IMPLICIT)
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
