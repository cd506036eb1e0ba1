/*
 * Lets the user add someone to a group, either by typing an email address or by searching for a
 * person. A query comes from the keyboard's search action or the search icon and is written to the
 * view model's filterText. Paged results flow back through searchResults into a
 * SearchResultAdapter, which is joined with a ProgressAdapter in one ConcatAdapter. A valid email
 * is passed to addEmail and the dialog closes. binding and groupSelectAdapter are set only in
 * onCreateMainView, so setSearchQuery and the click handlers depend on it having run.
 */
package pl.edu.velvaro.mobilny.umail.usergroups

import androidx.lifecycle.lifecycleScope
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.paging.PagingData
import databinding.AddUserToGroupBinding
import search.ProgressAdapter
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosDialogFragment
import app.calendar4.AppUiUtils
import app.usos.model.AddUserGroupModel
import usergroup.ui.LoadStateObserver
import usergroup.ui.OnUserSelectedFunction
import usergroup.ui.SearchResultAdapter

class AddUserToGroupDialogFragment :
    UsosDialogFragment<AddUserGroupViewModel, AddUserGroupModel>(AddUserGroupViewModel::class) {
    lateinit var binding: AddUserToGroupBinding
    lateinit var groupSelectAdapter: SearchResultAdapter

    override val positiveButtonText: Int = 0

    override fun onCreateMainView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = AddUserToGroupBinding.inflate(inflater, container, false)

        binding.textSearch.editText?.imeOptions = EditorInfo.IME_ACTION_SEARCH

        // Only the search action is consumed; any other action id returns false, so the editor's
        // default handling still applies. A null editable text becomes an empty query.
        binding.textSearch.editText?.setOnEditorActionListener { textView, actionId, event ->
            var consume = false
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                setSearchQuery(textView.editableText?.toString() ?: "")
                consume = true
            }
            consume
        }

        binding.iconSearch.setOnClickListener { onFindClicked() }

        binding.recycler.layoutManager = LinearLayoutManager(requireContext())
        groupSelectAdapter = SearchResultAdapter(
            requireContext().getString(R.string.message_no_results),
            onItemSelected = OnUserSelectedFunction(this)
        )
        val progressAdapter = ProgressAdapter()
        // Copies the refresh load state into the progress row, so it follows the initial load of
        // each new query rather than the loading of appended pages.
        groupSelectAdapter.addLoadStateListener { loadStates ->
            progressAdapter.loadState = loadStates.refresh
        }
        binding.recycler.adapter = ConcatAdapter(groupSelectAdapter, progressAdapter)

        // Feeds the search results into the adapter
        lifecycleScope.launchWhenCreated {
            // Each PagingData emitted by searchResults replaces the adapter's content.
            // launchWhenCreated suspends this collection while the lifecycle is below CREATED.
            viewModel.searchResults.collect {
                groupSelectAdapter.submitData(lifecycle, it)
            }
        }

        binding.addButton.setOnClickListener {
            onContinueClicked(binding.textEmail.editText?.text.toString())
        }

        groupSelectAdapter.addLoadStateListener(LoadStateObserver(progressAdapter, this))

        return binding.root
    }

    private fun onFindClicked() {
        setSearchQuery(binding.textSearch.editText?.text.toString())
    }

    private fun onContinueClicked(email: String) {
        val inputIsInvalid = !email.matches(emailRegex) || email.isEmpty()

        AppUiUtils.hideKeyboard(binding.root)
        // The error is set to null on valid input so that an earlier message does not stay on
        // screen.
        binding.textEmail.error = if (inputIsInvalid) {
            getString(R.string.fragment_groups_email_invalid)
        } else {
            null
        }

        if (!inputIsInvalid) {
            onEmailSubmitted(email.trim())
        }
    }

    /**
     * Both submit paths pass requiresAttendance = false and dismiss the dialog right after handing
     * the value to the view model.
     */
    private fun onEmailSubmitted(email: String) {
        viewModel.addEmail(email, requiresAttendance = false)
        dismiss()
    }

    private fun onUserSelected(userId: String, userName: String) {
        viewModel.addUser(userId, userName, requiresAttendance = false)
        dismiss()
    }

    override fun bindModel(model: AddUserGroupModel) {}

    /**
     * Setting filterText on the view model is what starts the new search; results come back
     * through searchResults. The adapter is emptied first so stale rows from the previous query
     * don't linger while the new one loads.
     */
    fun setSearchQuery(query: String) {
        // Clear the current results before the new search starts
        groupSelectAdapter.submitData(lifecycle, PagingData.empty())
        AppUiUtils.hideKeyboard(binding.root)
        viewModel.filterText = query
    }

    companion object {
        /**
         * The local part is runs of the listed symbols with single dots between them, followed by
         * '@'. The domain is one or more labels that each end in a dot, then a last label of at
         * least two characters, with no hyphen at either end of a label.
         */
        val emailRegex = Regex("[a-z0-9!#\$%&'*+/=?^_‘{|}~-]+(?:\\.[a-z0-9!#\$%&'*+/=?^_‘{|}~-]+)*@(?:[a-z0-9](?:[a-z0-9-]*[a-z0-9])?\\.)+[a-z0-9][a-z0-9-]*[a-z0-9]")
    }
}
